/*
 * Stand-in for the outside business-card OCR service and the backend call that hands out its key:
 * the app posts the card picture with the key and secret to ServerAddress's /api/recog.do. No text
 * recognition is done here: a picture that decodes is answered "识别完成" with one card of the
 * asked type and no recognized fields; a wrong key or a missing or unreadable picture is refused.
 */
package com.tr.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.util.List;

class OcrRoutes {

    static void register(Routes r, final Store store) {
        // OcrApi.getOrcKey: one key and secret per signed-in user, kept in the store
        r.add("/pub/getOCRKey", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                if (store.user(req.userId) == null) {
                    throw new Routes.Refused("-1", "请先登录");
                }
                List<JsonObject> issued = store.filter("ocrKey", "userId", req.userId);
                JsonObject key;
                if (issued.isEmpty()) {
                    key = new JsonObject();
                    key.addProperty("userId", req.userId);
                    key.addProperty("OCRKey", BackendServer.newId());
                    key.addProperty("OCRSecret", BackendServer.newId());
                    key = store.create("ocrKey", key);
                } else {
                    key = issued.get(0);
                }
                JsonObject data = new JsonObject();
                data.add("OCRKey", key.get("OCRKey"));
                data.add("OCRSecret", key.get("OCRSecret"));
                return data;
            }
        });
        // the recognition call, answered in the service's own form (no envelope)
        r.add("/api/recog.do", new Routes.Action() {
            @Override
            public JsonElement run(BackendServer.Request req) throws Exception {
                JsonObject answer = new JsonObject();
                JsonObject message = new JsonObject();
                answer.add("message", message);
                List<JsonObject> keys = store.filter("ocrKey", "OCRKey", String.valueOf(req.string("key")));
                if (keys.isEmpty() || !Store.str(keys.get(0), "OCRSecret").equals(req.string("secret"))) {
                    message.addProperty("status", 1);
                    message.addProperty("value", "key或secret错误");
                } else if (req.upload == null || req.upload.data.length == 0
                        || javax.imageio.ImageIO.read(new ByteArrayInputStream(req.upload.data)) == null) {
                    message.addProperty("status", 2);
                    message.addProperty("value", "图片无法读取");
                } else {
                    message.addProperty("status", 0);
                    message.addProperty("value", "识别完成");
                    JsonObject card = new JsonObject();
                    card.addProperty("type", req.string("typeId"));
                    card.add("items", new JsonArray());
                    JsonArray cards = new JsonArray();
                    cards.add(card);
                    answer.add("cardsinfo", cards);
                }
                JsonObject raw = new JsonObject();
                raw.add("__raw", answer);
                return raw;
            }
        });
    }
}
