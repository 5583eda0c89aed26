/*
 * Stand-in for the backend's old-engine API: the *.json paths that the XxxReqUtil classes post
 * to, each over a generic Store collection.
 */
package com.tr.backend;

class EngineRoutes {

    static void register(Routes routes, Store store) {
    }
}
