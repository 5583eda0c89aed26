/*
 * Stand-in for the backend's newer REST API: the paths of the Retrofit interfaces
 * (com.tr.welrolor.upgrade.api, com.tr.ui.*.api), answered in the BaseResponse envelope.
 */
package com.tr.backend;

class RetrofitRoutes {

    static void register(Routes routes, Store store) {
    }
}
