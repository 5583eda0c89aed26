/*
 * Stand-in for the backend paths of the dynamics, activity (meeting), tag, demand comment and
 * knowledge list calls, answered in the exact shapes their client parsers read (some bare arrays
 * or objects without the envelope).
 */
package com.tr.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class MiscRoutes {

    static void register(Routes r, final Store store) {
        dynamics(r, store);
        meetings(r, store);
        tags(r, store);
        demands(r, store);
        myDemands(r, store);
        demandComments(r, store);
        knowledge(r, store);
        affairs(r, store);
        videos(r, store);
    }

    // ---- videos: records of "/video/v1/video" (what addVideo keeps), comments in "videoDiscuss"

    private static JsonObject videoUser(Store store, String userId) {
        JsonObject user = new JsonObject();
        user.addProperty("id", userId == null ? 0 : Long.parseLong(userId));
        user.addProperty("name", nick(store, userId));
        JsonObject account = store.user(userId);
        user.addProperty("picPath", PeopleRoutes.pic(account, "picPath"));
        return user;
    }

    /** The video's attachment with its Aliyun part (title, description, tags, status), made from the video where it has none. */
    private static JsonObject withAliyunPart(JsonObject video) {
        JsonObject attachment = video.has("attachment") ? video.getAsJsonObject("attachment") : new JsonObject();
        if (!attachment.has("aliyunVideo")) {
            JsonObject aliyun = new JsonObject();
            aliyun.add("videoId", attachment.get("aliyunVideoId"));
            aliyun.add("title", video.get("title"));
            aliyun.add("description", video.get("description"));
            aliyun.add("tags", video.get("tag"));
            aliyun.addProperty("status", "Normal");
            attachment.add("aliyunVideo", aliyun);
        }
        return attachment;
    }

    /** Whether the user has collected the video (a videoCollect row of both). */
    private static boolean videoCollected(Store store, String videoId, String userId) {
        for (JsonObject c : store.filter("videoCollect", "videoId", videoId)) {
            if (String.valueOf(userId).equals(Store.str(c, "userId"))) {
                return true;
            }
        }
        return false;
    }

    /** Seconds of the mp4 file's movie header (mvhd: timescale, duration); 0 for a file without one. */
    private static double mp4Duration(String path) {
        try {
            byte[] data = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
            for (int i = 4; i + 36 <= data.length; i++) {
                if (data[i] == 'm' && data[i + 1] == 'v' && data[i + 2] == 'h' && data[i + 3] == 'd') {
                    java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(data, i + 4, data.length - i - 4);
                    boolean wide = header.get() == 1;
                    header.position(header.position() + 3 + (wide ? 16 : 8));
                    long scale = header.getInt() & 0xffffffffL;
                    long duration = wide ? header.getLong() : header.getInt() & 0xffffffffL;
                    return scale == 0 ? 0 : (double) duration / scale;
                }
            }
        } catch (Exception e) {
            // no such file here
        }
        return 0;
    }

    /** Counts one more in the video's field; with a kind, keeps the request there as a record and answers it. */
    private static Routes.Action videoCount(final Store store, final String field, final String kind) {
        return new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                synchronized (store) {
                    JsonObject video = store.find("/video/v1/video", req.string("videoId"));
                    if (video == null) {
                        throw new Routes.Refused("-1", "视频不存在");
                    }
                    video.addProperty(field, (video.has(field) ? video.get(field).getAsLong() : 0) + 1);
                    if (kind == null) {
                        return Routes.ok();
                    }
                    JsonObject record = req.body.deepCopy();
                    record.remove("id");
                    record.addProperty("createTime", System.currentTimeMillis());
                    return store.create(kind, record).deepCopy();
                }
            }
        };
    }

    private static void videos(Routes r, final Store store) {
        // VideoApi.getCreateVideo (上传 after the Aliyun upload): the video is kept with its uploader, and its
        // attachment with the time it was made and the Aliyun part, whose duration Aliyun reads from the file
        // (fileName, where the upload read it); no frame is decoded here, so its one snapshot and cover is the
        // stand-in's default picture
        r.add("/video/v1/video/addVideo.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject video = req.body.deepCopy();
                video.remove("id");
                if (req.userId != null && !video.has("userId")) {
                    video.addProperty("userId", req.userId);
                }
                JsonObject attachment = withAliyunPart(video);
                attachment.addProperty("createTime", System.currentTimeMillis());
                JsonObject aliyun = attachment.getAsJsonObject("aliyunVideo");
                aliyun.addProperty("duration", mp4Duration(Store.str(attachment, "fileName")));
                aliyun.addProperty("coverURL", "http://" + req.host + Routes.DEFAULT_PIC);
                aliyun.add("snapshots", new JsonArray());
                aliyun.getAsJsonArray("snapshots").add(aliyun.get("coverURL"));
                video.add("attachment", attachment);
                return store.create("/video/v1/video", video).deepCopy();
            }
        });
        r.add("/video/v1/video/getVideo/{id}/{personId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject video = store.find("/video/v1/video", req.pathParams.get(0));
                if (video == null) {
                    throw new Routes.Refused("-1", "视频不存在");
                }
                JsonObject tbVideo = video.has("tbVideo") ? video.getAsJsonObject("tbVideo").deepCopy() : video.deepCopy();
                tbVideo.add("id", video.get("id"));
                tbVideo.addProperty("discussTime", store.filter("videoDiscuss", "videoId", req.pathParams.get(0)).size());
                if (!tbVideo.has("userDTO")) {
                    JsonObject dto = new JsonObject();
                    dto.add("user", videoUser(store, Store.str(video, "userId")));
                    tbVideo.add("userDTO", dto);
                }
                // whether the asking user (personId) has collected it, and its length from the Aliyun part
                tbVideo.getAsJsonObject("userDTO").addProperty("isEnshrine",
                        videoCollected(store, req.pathParams.get(0), req.pathParams.get(1)));
                tbVideo.add("attachment", withAliyunPart(tbVideo));
                if (!tbVideo.has("duration")) {
                    tbVideo.add("duration", tbVideo.getAsJsonObject("attachment").getAsJsonObject("aliyunVideo").get("duration"));
                }
                JsonObject data = new JsonObject();
                data.add("tbVideo", tbVideo);
                return data;
            }
        });
        // upload credentials for the video SDK stand-in: an Aliyun video id and an upload auth, nothing kept
        Routes.Action credentials = new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                long n = System.nanoTime();
                JsonObject data = new JsonObject();
                data.addProperty("requestId", "req-" + n);
                data.addProperty("uploadAddress", "loopback");
                data.addProperty("uploadAuth", "auth-" + n);
                String videoId = req.string("videoId");
                data.addProperty("videoId", videoId != null ? videoId : "ali-" + n);
                return data;
            }
        };
        r.add("/video/v1/access/createUploadVideo", credentials);
        // VideoApi.getVideoPlayAuth (a video's page about to play): a play auth for the video whose Aliyun id is
        // asked, with that video's Aliyun part
        r.add("/video/v1/access/getVideoPlayAuth/{aliVedioId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                for (JsonObject video : store.snapshot("/video/v1/video")) {
                    JsonObject attachment = withAliyunPart(video);
                    if (req.pathParams.get(0).equals(Store.str(attachment, "aliyunVideoId"))) {
                        JsonObject data = new JsonObject();
                        data.addProperty("playAuth", "auth-" + System.nanoTime());
                        JsonObject meta = attachment.getAsJsonObject("aliyunVideo").deepCopy();
                        meta.add("videoId", attachment.get("aliyunVideoId"));
                        data.add("videoMeta", meta);
                        return data;
                    }
                }
                throw new Routes.Refused("-1", "视频不存在");
            }
        });
        // VideoApi.playVideo (a play started) and addShare (分享 to a community or an affair): one more play
        // (playTime) or share (shareTime) of the video (videoId), as the lists and the detail show them
        r.add("/video/v1/playVideo/playVideo.json", videoCount(store, "playTime", null));
        r.add("/video/v1/shareVideo/tbVideoShare.json", videoCount(store, "shareTime", "videoShare"));
        r.add("/video/v1/access/refreshUploadVideo", credentials);
        // a page of the videos of searchParams.userId (all users when absent), newest first; a video without status counts as approved (1)
        r.add("/video/v1/video/getVideos.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject search = req.body.has("searchParams") ? req.body.getAsJsonObject("searchParams") : new JsonObject();
                JsonObject paging = req.body.has("pageParameter") ? req.body.getAsJsonObject("pageParameter") : new JsonObject();
                String userId = Store.str(search, "userId");
                String status = Store.str(search, "status");
                String statusList = search.has("statusList") ? search.get("statusList").toString() : null;
                List<JsonObject> found = new java.util.ArrayList<JsonObject>();
                for (JsonObject v : store.snapshot("/video/v1/video")) {
                    String own = Store.str(v, "status") == null ? "1" : Store.str(v, "status");
                    if ((userId == null || userId.equals(Store.str(v, "userId")))
                            && (status == null || status.equals(own))
                            && (statusList == null || statusList.matches(".*\\b" + own + "\\b.*"))) {
                        found.add(0, v);
                    }
                }
                long size = paging.has("pageSize") ? paging.get("pageSize").getAsLong() : 10;
                long current = paging.has("currentPage") ? paging.get("currentPage").getAsLong() : 1;
                JsonArray results = new JsonArray();
                for (long i = (current - 1) * size; i < Math.min(found.size(), current * size); i++) {
                    JsonObject video = found.get((int) i).deepCopy();
                    if (!video.has("status")) {
                        video.addProperty("status", 1);
                    }
                    // the list joins each video's Aliyun part (the adapters drop a video without one)
                    video.add("attachment", withAliyunPart(video));
                    // and its uploader, with whether the asking user has collected it (the rows' more menu reads both)
                    if (!video.has("userDTO")) {
                        JsonObject dto = new JsonObject();
                        dto.add("user", videoUser(store, Store.str(video, "userId")));
                        video.add("userDTO", dto);
                    }
                    video.getAsJsonObject("userDTO").addProperty("isEnshrine", videoCollected(store, Store.str(video, "id"), req.userId));
                    results.add(video);
                }
                JsonObject page = new JsonObject();
                page.addProperty("currentPage", current);
                page.addProperty("pageSize", size);
                page.addProperty("totalCount", found.size());
                page.addProperty("totalPage", (found.size() + size - 1) / size);
                JsonObject data = new JsonObject();
                data.add("page", page);
                data.add("results", results);
                return data;
            }
        });
        // editing writes the new title, description and cover into the video and its Aliyun part
        r.add("/video/v1/video/editVideo.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject video = store.find("/video/v1/video", req.string("videoId"));
                if (video == null) {
                    throw new Routes.Refused("-1", "视频不存在");
                }
                JsonObject edit = new JsonObject();
                JsonObject attachment = video.has("attachment") ? video.getAsJsonObject("attachment").deepCopy() : new JsonObject();
                JsonObject aliyun = attachment.has("aliyunVideo") ? attachment.getAsJsonObject("aliyunVideo") : new JsonObject();
                for (String key : new String[] {"title", "description", "coverURL"}) {
                    if (req.body.has(key)) {
                        edit.add(key, req.body.get(key));
                        aliyun.add(key, req.body.get(key));
                    }
                }
                attachment.add("aliyunVideo", aliyun);
                edit.add("attachment", attachment);
                store.update("/video/v1/video", req.string("videoId"), edit);
                return Routes.ok();
            }
        });
        // collecting keeps {videoId, userId, createTime} once; the user's collection answers them with the video and its owner
        r.add("/video/v1/enshrineVideo/getVideo/{videoId}/{userId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                if (store.find("/video/v1/video", req.pathParams.get(0)) == null) {
                    throw new Routes.Refused("-1", "视频不存在");
                }
                JsonObject collect = new JsonObject();
                collect.addProperty("videoId", Long.parseLong(req.pathParams.get(0)));
                collect.addProperty("userId", Long.parseLong(req.pathParams.get(1)));
                collect.addProperty("createTime", System.currentTimeMillis());
                if (!videoCollected(store, req.pathParams.get(0), req.pathParams.get(1))) {
                    store.create("videoCollect", collect);
                }
                return Routes.ok();
            }
        });
        r.add("/video/v1/enshrineVideo/cancelEnshrine/{videoId}/{userId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                for (JsonObject c : store.filter("videoCollect", "userId", req.pathParams.get(1))) {
                    if (req.pathParams.get(0).equals(Store.str(c, "videoId"))) {
                        store.delete("videoCollect", Store.str(c, "id"));
                    }
                }
                return Routes.ok();
            }
        });
        r.add("/video/v1/enshrineVideo/user/{userId}/{currentPage}/{pageSize}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray results = new JsonArray();
                for (JsonObject c : store.filter("videoCollect", "userId", req.pathParams.get(0))) {
                    JsonObject video = store.find("/video/v1/video", Store.str(c, "videoId"));
                    if (video != null) {
                        c.add("video", video.deepCopy());
                        c.add("user", videoUser(store, Store.str(video, "userId")));
                        results.add(c);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("results", results);
                return data;
            }
        });
        r.add("/video/v1/discussVideo/{videoId}/{currentPage}/{pageSize}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> items = store.filter("videoDiscuss", "videoId", req.pathParams.get(0));
                JsonObject page = new JsonObject();
                page.addProperty("currentPage", Routes.intOf(req, 1, "currentPage"));
                page.addProperty("totalCount", items.size());
                page.addProperty("totalPage", 1);
                JsonObject data = new JsonObject();
                data.add("page", page);
                data.add("results", Store.toArray(items));
                return data;
            }
        });
        // VideoApi.deleteVideo (删除 in the owner's menu): the video leaves /video/v1/video, so lists and detail lose it
        r.add("/video/v1/video/deleteVideo/{videoId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                if (!store.delete("/video/v1/video", req.pathParams.get(0))) {
                    throw new Routes.Refused("-1", "视频不存在");
                }
                return Routes.ok();
            }
        });
        // VideoApi.deleteVideoDiscuss: the path carries the comment's id; the comment leaves videoDiscuss
        r.add("/video/v1/discussVideo/deleteVideoDiscuss/{videoId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                if (!store.delete("videoDiscuss", req.pathParams.get(0))) {
                    throw new Routes.Refused("-1", "评论不存在");
                }
                return Routes.ok();
            }
        });
        r.add("/video/v1/discussVideo/discussVideo.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject discuss = req.body.deepCopy();
                discuss.remove("id");
                discuss.addProperty("createTime", System.currentTimeMillis());
                discuss.add("user", videoUser(store, req.userId));
                return store.create("videoDiscuss", discuss).deepCopy();
            }
        });
    }

    // ---- affairs: an edit saves into the schedule ("affar") or task record it names

    private static void affairs(Routes r, final Store store) {
        // WorkApi.allMessageMarkRead (事务 全部设为已读): the affair chats have no new messages left
        r.add("/crossimserver/msgcenter/im/updateAllChatMessage/affair", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject none = new JsonObject();
                none.addProperty("newCount", 0);
                for (JsonObject chat : store.filter("imRecord", "listType", "affair")) {
                    store.update("imRecord", Store.str(chat, "id"), none);
                }
                return new com.google.gson.JsonPrimitive(true);
            }
        });
        // UpdateMessageStatusApi.updateChatGroupStatus (删除 on an affair chat of 事务): the chat (mucId) leaves the
        // imRecord list getListIMRecord.json answers
        r.add("/crossimserver/msgcenter/im/removeChatGroup/{mucId}/{type}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                for (JsonObject chat : store.filter("imRecord", "mucId", req.pathParams.get(0))) {
                    store.delete("imRecord", Store.str(chat, "id"));
                }
                return Routes.ok();
            }
        });
        // SourceSyncApi.getChatList (选择指定群组, the group-chat picker of 同步渠道设置): the asker's group chats of the
        // imRecord list the chat lists read, page index (from 0) of size
        r.add("/crossimserver/msgcenter/im/getGroupSessionList/{index}/{size}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> chats = new java.util.ArrayList<JsonObject>();
                for (JsonObject chat : store.snapshot("imRecord")) {
                    if (EngineRoutes.inChat(chat, req.userId)) {
                        chats.add(chat);
                    }
                }
                int size = Integer.parseInt(req.pathParams.get(1));
                JsonArray page = new JsonArray();
                for (int i = Integer.parseInt(req.pathParams.get(0)) * size; i < chats.size() && page.size() < size; i++) {
                    JsonObject chat = chats.get(i);
                    if (!chat.has("listImageUrl")) {
                        chat.add("listImageUrl", new JsonArray());
                    }
                    page.add(chat);
                }
                return page;
            }
        });
        // one tab of the user's (userId, among the task's memebers) task list: underway (open, not past its end),
        // outdate (open, past) or offstocks (finished); an end without a time is past when its day is
        r.add("/gtaffair/affair/taskScreenList.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String now = new java.text.SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new java.util.Date());
                String keyword = req.string("keyword");
                JsonArray list = new JsonArray();
                for (JsonObject task : store.search("/gtaffair/affair", keyword == null ? "" : keyword, "title")) {
                    boolean finished = "1".equals(Store.str(task, "finished"));
                    String end = Store.str(task, "endTime");
                    boolean past = end != null && end.length() > 0 && (end.length() == 8 ? end + " 23:59:59" : end).compareTo(now) < 0;
                    if (taskMembers(task, req.string("userId")).size() == 0) {
                        continue;
                    }
                    if ((Routes.intOf(req, 0, "offstocks") == 1 && finished)
                            || (Routes.intOf(req, 0, "underway") == 1 && !finished && !past)
                            || (Routes.intOf(req, 0, "outdate") == 1 && !finished && past)) {
                        list.add(seenBy(task, req.string("userId")));
                    }
                }
                JsonObject page = new JsonObject();
                page.add("list", list);
                page.addProperty("total", list.size());
                JsonObject data = new JsonObject();
                data.add("page", page);
                data.addProperty("currentTime", now);
                return data;
            }
        });
        // the client reads responseData back through toString(), so the answer holds only plain values
        r.add("/gtaffair/affair/affairTaskDetail.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject task = store.find("/gtaffair/affair", req.string("affairId"));
                JsonObject data = new JsonObject();
                data.addProperty("succeed", task != null);
                if (task != null) {
                    data.add("affairDetail", seenBy(task, req.string("userId")));
                }
                return data;
            }
        });
        // the affairs under one work tag: schedules and tasks whose tagIds hold the tag id, as the asker sees each (seenBy)
        r.add("/gtaffair/affair/tag.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String tagId = req.string("tagId");
                JsonArray list = new JsonArray();
                for (String kind : new String[] {"affar", "/gtaffair/affair"}) {
                    for (JsonObject a : store.snapshot(kind)) {
                        if (a.has("tagIds") && a.get("tagIds").toString().matches(".*\\b" + tagId + "\\b.*")) {
                            list.add(seenBy(a, String.valueOf(req.userId)));
                        }
                    }
                }
                JsonObject page = new JsonObject();
                page.add("affairMiniVOs", list);
                JsonObject data = new JsonObject();
                data.add("list", page);
                return data;
            }
        });
        // WorkTaskApi.getTagCount (我的标签): for each of tagIds, how many affairs tag.json lists under it,
        // {tagIdAndCount: {"<tagId>": n}}
        r.add("/gtaffair/affair/tagCount.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject counts = new JsonObject();
                JsonElement tagIds = req.body.get("tagIds");
                for (int i = 0; tagIds != null && tagIds.isJsonArray() && i < tagIds.getAsJsonArray().size(); i++) {
                    String tagId = tagIds.getAsJsonArray().get(i).getAsString();
                    int count = 0;
                    for (String kind : new String[] {"affar", "/gtaffair/affair"}) {
                        for (JsonObject a : store.snapshot(kind)) {
                            if (a.has("tagIds") && a.get("tagIds").toString().matches(".*\\b" + tagId + "\\b.*")) {
                                count++;
                            }
                        }
                    }
                    counts.addProperty(tagId, count);
                }
                JsonObject data = new JsonObject();
                data.add("tagIdAndCount", counts);
                return data;
            }
        });
        // WorkTaskApi.UpdateWorkTaskStatue (the task row's check box and the task page's 更多): type f finishes the
        // task (affairId), r opens it again, each for all or for the member (userId) alone (finish), q takes the user
        // out of its memebers and its chat, d deletes it, c (举报) leaves it as it is; the answer names the task, which
        // the page loads again
        r.add("/gtaffair/affair/actionTaskAffair.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String id = req.string("affairId");
                JsonObject task = store.find("/gtaffair/affair", id);
                if (task == null) {
                    throw new Routes.Refused("-1", "任务不存在");
                }
                String type = String.valueOf(req.string("type"));
                JsonObject change = new JsonObject();
                if ("d".equals(type)) {
                    store.delete("/gtaffair/affair", id);
                } else if ("f".equals(type) || "r".equals(type)) {
                    change = finish(store, task, req.string("userId"), "f".equals(type));
                } else if ("q".equals(type)) {
                    change.add("memebers", withoutMember(task, req.string("userId")));
                }
                store.update("/gtaffair/affair", id, change);
                EngineRoutes.affairChatMembers(store, id);
                JsonObject data = Routes.ok();
                data.add("affairId", task.get("id"));
                return data;
            }
        });
        // WorkTaskApi.updateSubMissionStatue (a sub-task's check box on a task's page): the child (childTaskId) among
        // its task's affairChildren takes the status sent (1 done, 0 open)
        r.add("/gtaffair/affair/updateChildrenTaskStatus.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                for (JsonObject task : store.snapshot("/gtaffair/affair")) {
                    JsonArray children = task.has("affairChildren") && task.get("affairChildren").isJsonArray()
                            ? task.getAsJsonArray("affairChildren").deepCopy() : new JsonArray();
                    for (JsonElement child : children) {
                        if (child.isJsonObject() && String.valueOf(req.string("childTaskId")).equals(Store.str(child.getAsJsonObject(), "id"))) {
                            child.getAsJsonObject().addProperty("status", Routes.intOf(req, 0, "status"));
                            JsonObject change = new JsonObject();
                            change.add("affairChildren", children);
                            store.update("/gtaffair/affair", Store.str(task, "id"), change);
                            return Routes.ok();
                        }
                    }
                }
                throw new Routes.Refused("-1", "子任务不存在");
            }
        });
        r.add("/gtaffair/affair/createTaskAffair.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject task = req.body.deepCopy();
                task.remove("id");
                if (req.userId != null) {
                    task.addProperty("userId", req.userId);
                }
                // the editor sends no start: the task starts when it is made
                if (Store.str(task, "startTime") == null || Store.str(task, "startTime").length() == 0) {
                    task.addProperty("startTime", new java.text.SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new java.util.Date()));
                }
                JsonObject data = Routes.ok();
                data.add("affairId", store.create("/gtaffair/affair", task).get("id"));
                return data;
            }
        });
        r.add("/gtaffair/affair/updateTaskAffair.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject detail = req.body.has("affairDetail") ? req.body.getAsJsonObject("affairDetail") : req.body;
                String id = Store.str(detail, "id");
                if (store.update("affar", id, detail) == null && store.update("/gtaffair/affair", id, detail) == null) {
                    throw new Routes.Refused("-1", "事务不存在");
                }
                EngineRoutes.affairChatMembers(store, id);
                JsonObject data = Routes.ok();
                data.addProperty("affairId", Long.parseLong(id));
                return data;
            }
        });
    }

    /** The affair's (a task's or a schedule's) memebers rows of the user. */
    static List<JsonElement> taskMembers(JsonObject task, String userId) {
        List<JsonElement> rows = new java.util.ArrayList<JsonElement>();
        for (JsonElement member : task.has("memebers") ? task.getAsJsonArray("memebers") : new JsonArray()) {
            if (String.valueOf(userId).equals(Store.str(member.getAsJsonObject(), "memeberId"))) {
                rows.add(member);
            }
        }
        return rows;
    }

    /**
     * The change that f (done) or r by the user makes to the affair: its creator's or 负责人's ("c" or "o" row)
     * finishes it, or opens it again, for all, with the finishLog that names him; a member's is his own, kept with
     * its log in memberFinished.
     */
    static JsonObject finish(Store store, JsonObject affair, String userId, boolean done) {
        String log = nick(store, userId) + " 于 " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()) + " 完成";
        JsonObject own = affair.has("memberFinished") ? affair.getAsJsonObject("memberFinished").deepCopy() : new JsonObject();
        JsonObject change = new JsonObject();
        if (isA(affair, userId, "c") || isA(affair, userId, "o")) {
            change.addProperty("finished", done ? "1" : "0");
            change.addProperty("finishLog", done ? log : "");
            own = done ? own : new JsonObject();
        } else if (done) {
            own.addProperty(String.valueOf(userId), log);
        } else {
            own.remove(String.valueOf(userId));
        }
        change.add("memberFinished", own);
        return change;
    }

    /**
     * The affair as the user sees it: owerFinished (and childFinished, which the task lists read) says whether he
     * finished it himself, and while it is open his own finishLog is the one shown; memberC and memberO (1 or 0), which
     * the lists' check boxes read too, whether he is its creator or its 负责人, whose childFinished is its finished.
     */
    static JsonObject seenBy(JsonObject affair, String userId) {
        JsonObject seen = affair.deepCopy();
        boolean creator = isA(affair, userId, "c");
        boolean head = isA(affair, userId, "o");
        seen.addProperty("memberC", creator ? 1 : 0);
        seen.addProperty("memberO", head ? 1 : 0);
        JsonElement own = seen.has("memberFinished") ? seen.remove("memberFinished").getAsJsonObject().get(String.valueOf(userId)) : null;
        seen.addProperty("owerFinished", own == null ? "0" : "1");
        seen.addProperty("childFinished", own == null && !((creator || head) && "1".equals(Store.str(seen, "finished"))) ? "0" : "1");
        if (own != null && !"1".equals(Store.str(seen, "finished"))) {
            seen.add("finishLog", own);
        }
        return seen;
    }

    /** Whether one of the user's memebers rows in the affair is of the type: "c" its creator, "o" its 负责人. */
    private static boolean isA(JsonObject affair, String userId, String type) {
        for (JsonElement member : taskMembers(affair, userId)) {
            if (type.equals(Store.str(member.getAsJsonObject(), "type"))) {
                return true;
            }
        }
        return false;
    }

    /** The affair's memebers without the user's rows, as 退出 leaves them. */
    static JsonArray withoutMember(JsonObject affair, String userId) {
        JsonArray members = affair.has("memebers") ? affair.getAsJsonArray("memebers").deepCopy() : new JsonArray();
        for (JsonElement member : taskMembers(affair, userId)) {
            members.remove(member);
        }
        return members;
    }

    private static JsonObject raw(JsonElement body) {
        JsonObject o = new JsonObject();
        o.add("__raw", body);
        return o;
    }

    private static String nick(Store store, String userId) {
        JsonObject user = store.user(userId);
        return user == null ? "" : Store.str(user, "nick");
    }

    // ---- dynamics: ids answered as responseData.id; comments are kept inside their dynamic

    private static void dynamics(Routes r, final Store store) {
        // FlowReqUtil.createDynamic (发布): the new dynamic carries its author's picture and name, which the lists show
        final Routes.Action create = Routes.create(store, "dynamic", "dynamicNews");
        r.add("/dynamic/create.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Exception {
                if (req.body.has("dynamicNews") && req.body.get("dynamicNews").isJsonObject()) {
                    JsonObject news = req.body.getAsJsonObject("dynamicNews");
                    JsonObject author = store.user(req.userId);
                    news.addProperty("picPath", PeopleRoutes.pic(author, "picPath"));
                    defaults(news, "createrName", nick(store, req.userId));
                }
                return create.run(req);
            }
        });
        r.add("/dynamic/comment/add.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject dynamic = store.find("dynamic", req.string("dynamicId"));
                if (dynamic == null) {
                    throw new Routes.Refused("-1", "动态不存在");
                }
                JsonObject comment = req.body.has("comment") && req.body.get("comment").isJsonObject()
                        ? req.body.getAsJsonObject("comment").deepCopy() : new JsonObject();
                long id = store.newId();
                comment.addProperty("id", id);
                synchronized (store) {
                    if (!dynamic.has("comments")) {
                        dynamic.add("comments", new JsonArray());
                    }
                    dynamic.getAsJsonArray("comments").add(comment);
                }
                JsonObject data = Routes.ok();
                data.addProperty("id", id);
                return data;
            }
        });
        r.add("/dynamic/comment/delete.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject dynamic = store.find("dynamic", req.string("dynamicId"));
                JsonArray comments = dynamic == null || !dynamic.has("comments") ? new JsonArray()
                        : dynamic.getAsJsonArray("comments");
                synchronized (store) {
                    for (int i = 0; i < comments.size(); i++) {
                        JsonObject c = comments.get(i).getAsJsonObject();
                        if (String.valueOf(req.string("userId")).equals(Store.str(c, "userId"))
                                && String.valueOf(req.string("ctime")).equals(Store.str(c, "ctime"))) {
                            comments.remove(i);
                            return Routes.ok();
                        }
                    }
                }
                throw new Routes.Refused("-1", "评论不存在");
            }
        });
    }

    // ---- activities: collection "meeting", members in "meetingMember"

    /** Activity invitations and notices of the user, kept in "meetingNotify" with kind "invitation" / "notice". */
    private static Routes.Action meetingNotify(final Store store, final String kind) {
        return new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> items = store.filter("meetingNotify", "kind", kind);
                JsonObject data = new JsonObject();
                data.add("list", Store.toArray(items));
                data.addProperty("total", items.size());
                return data;
            }
        };
    }

    private static void meetings(Routes r, final Store store) {
        // UpdateMessageStatusApi.updateMeetingChatGroupStatus (删除 on an activity chat of 活动消息): the chat (mucId)
        // leaves the asker's imRecord list getListIMRecord.json answers, as he leaves its members
        r.add("/crossimserver/mobile/im/removeSocial/{mucId}/{type}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                for (JsonObject chat : store.filter("imRecord", "mucId", req.pathParams.get(0))) {
                    chat.getAsJsonArray("members").remove(new com.google.gson.JsonPrimitive(String.valueOf(req.userId)));
                    store.update("imRecord", Store.str(chat, "id"), chat);
                }
                return Routes.ok();
            }
        });
        // MeetingApi.allMessageMarkRead (活动消息 全部设为已读): the activity notices and invitations are read and the
        // activity chats have no new messages left
        r.add("/crossimserver/msgcenter/im/updateAllChatMessage/activity", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject read = new JsonObject();
                read.addProperty("isRead", 1);
                for (JsonObject n : store.snapshot("meetingNotify")) {
                    store.update("meetingNotify", Store.str(n, "id"), read);
                }
                JsonObject none = new JsonObject();
                none.addProperty("newCount", 0);
                for (JsonObject chat : store.filter("imRecord", "listType", "activity")) {
                    store.update("imRecord", Store.str(chat, "id"), none);
                }
                return new com.google.gson.JsonPrimitive(true);
            }
        });
        // MeetingApi.getcountUnReadByModule (活动消息's 活动通知 / 活动邀请 badges): the activity notices and invitations
        // not read yet (isRead not 1)
        r.add("/crossimserver/msgNotify/countUnReadByModule/activity", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                int notices = 0;
                int invitations = 0;
                for (JsonObject n : store.snapshot("meetingNotify")) {
                    if (!"1".equals(Store.str(n, "isRead"))) {
                        notices += "notice".equals(Store.str(n, "kind")) ? 1 : 0;
                        invitations += "invitation".equals(Store.str(n, "kind")) ? 1 : 0;
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("noticeCount", notices);
                data.addProperty("inviteCount", invitations);
                return data;
            }
        });
        r.add("/crossimserver/msgNotify/getAllInvitationByPage/activity/{start}/{size}", meetingNotify(store, "invitation"));
        r.add("/crossimserver/msgNotify/getAllNotifyByGroup/activity/{page}/{size}", meetingNotify(store, "notice"));
        r.add("/crossimserver/msgNotify/deleteMessageById/{messageId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                if (!store.delete("meetingNotify", req.pathParams.get(0))) {
                    throw new Routes.Refused("-1", "消息不存在");
                }
                return Routes.ok();
            }
        });
        // 发起活动: the activity, and its chat (moduleId and mucId the activity's id, as MeetingChatActivity opens it) among
        // the activity chats that getListIMRecord.json lists (活动消息) to its members, its creator and who signs up
        r.add("/meeting/createMeeting.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Exception {
                JsonObject data = Routes.create(store, "meeting", "meeting").run(req).getAsJsonObject();
                JsonObject chat = new JsonObject();
                chat.addProperty("listType", "activity");
                chat.addProperty("moduleType", 3);
                chat.add("moduleId", data.get("id"));
                chat.add("mucId", data.get("id"));
                chat.add("title", store.find("meeting", data.get("id").getAsString()).get("meetingName"));
                chat.addProperty("content", "");
                chat.addProperty("time", String.valueOf(System.currentTimeMillis()));
                JsonArray members = new JsonArray();
                members.add(req.userId);
                chat.add("members", members);
                store.create("imRecord", chat);
                return data;
            }
        });
        r.add("/crossmeeting/meeting/getMeetingTops/{start}/{size}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                for (JsonObject m : store.snapshot("meeting")) {
                    JsonObject top = new JsonObject();
                    top.add("meetingId", m.get("id"));
                    top.add("meetingName", m.get("meetingName"));
                    top.add("path", m.get("path"));
                    list.add(top);
                }
                return list;
            }
        });
        // MeetingApi.getMyMeetingList (我的活动): the activities the user created (createId) or signed up to (meetingMember),
        // page start (from 0) of size
        r.add("/crossmeeting/meeting/getMyMeetings/{start}/{size}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> mine = new java.util.ArrayList<JsonObject>();
                for (JsonObject m : store.snapshot("meeting")) {
                    boolean joined = String.valueOf(req.userId).equals(Store.str(m, "createId"));
                    for (JsonObject member : store.filter("meetingMember", "meetingId", Store.str(m, "id"))) {
                        joined |= String.valueOf(req.userId).equals(Store.str(member, "memberId"));
                    }
                    if (joined) {
                        mine.add(m);
                    }
                }
                JsonArray list = new JsonArray();
                for (JsonObject m : Routes.page(mine, Integer.parseInt(req.pathParams.get(0)), Integer.parseInt(req.pathParams.get(1)))) {
                    JsonObject item = new JsonObject();
                    item.add("meetingId", m.get("id"));
                    item.add("meetingName", m.get("meetingName"));
                    item.add("path", m.get("path"));
                    list.add(item);
                }
                return list;
            }
        });
        r.add("/crossmeeting/meeting/getByIdAndMemberId.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject meeting = store.find("meeting", req.string("meetingId"));
                if (meeting == null) {
                    throw new Routes.Refused("-1", "活动不存在");
                }
                JsonObject copy = meeting.deepCopy();
                copy.add("listMeetingMember", Store.toArray(store.filter("meetingMember", "meetingId", req.string("meetingId"))));
                JsonObject data = new JsonObject();
                data.add("meeting", copy);
                return data;
            }
        });
        r.add("/crossmeeting/meeting/getMeetingSignFormList/{meetingId}/{start}/{size}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                if (Integer.parseInt(req.pathParams.get(1)) == 0) {
                    for (JsonObject m : store.filter("meetingMember", "meetingId", req.pathParams.get(0))) {
                        JsonObject user = new JsonObject();
                        user.addProperty("userId", Store.str(m, "memberId"));
                        user.add("userName", m.get("memberName"));
                        user.add("signUpFormList", m.has("signUpFormList") ? m.get("signUpFormList") : new JsonArray());
                        list.add(user);
                    }
                }
                return list;
            }
        });
        r.add("/crossmeeting/member/signUpMeeting", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String meetingId = req.string("meetingId");
                if (store.find("meeting", meetingId) == null) {
                    throw new Routes.Refused("-1", "活动不存在");
                }
                JsonObject member = new JsonObject();
                member.addProperty("meetingId", Long.parseLong(meetingId));
                member.addProperty("memberId", Long.parseLong(req.string("memberId")));
                member.addProperty("memberName", nick(store, req.string("memberId")));
                store.create("meetingMember", member);
                for (JsonObject chat : store.filter("imRecord", "mucId", meetingId)) {
                    chat.getAsJsonArray("members").add(req.string("memberId"));
                    store.update("imRecord", Store.str(chat, "id"), chat);
                }
                return Routes.ok();
            }
        });
        // MeetingApi.SignInMeeting (签到 on the activity's detail): the member's row (memberId) of the activity
        // (meetingId) is signed in (isSign 1), as the 签到名单 keeps them
        r.add("/crossmeeting/member/signInMeeting.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject signed = new JsonObject();
                signed.addProperty("isSign", 1);
                for (JsonObject m : store.filter("meetingMember", "meetingId", req.string("meetingId"))) {
                    if (String.valueOf(req.string("memberId")).equals(Store.str(m, "memberId"))) {
                        store.update("meetingMember", Store.str(m, "id"), signed);
                        return Routes.ok();
                    }
                }
                throw new Routes.Refused("-1", "您还未报名该活动");
            }
        });
    }

    // ---- tags: the tag service answers bare arrays / objects

    private static void tags(Routes r, final Store store) {
        r.add("/tags/tags/getTagList", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                return raw(Store.toArray(store.filter("tag", "tagType", req.string("tagType"))));
            }
        });
        r.add("/tags/tags/createTag", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject tag = new JsonObject();
                tag.add("tagName", req.body.get("tagName"));
                tag.add("tagType", req.body.get("tagType"));
                tag.addProperty("userId", req.userId);
                return raw(store.create("tag", tag).deepCopy());
            }
        });
        // 删除 on a label (LabelActivity): the tag of tagId leaves "tag"; the reply is read from its bare "success"
        r.add("/tags/tags/deleteTag", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject body = new JsonObject();
                body.addProperty("success", req.string("tagId") != null && store.delete("tag", req.string("tagId")));
                return raw(body);
            }
        });
        // GetLabellingApi.updateSourceTagList (a knowledge's or demand's 标签 saved): the resource (sourceId of
        // sourceType) carries the tags sent, in the one /tags/source row the tag reads take
        r.add("/tags/source/updateTagSources", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                for (JsonObject s : store.filter("/tags/source", "sourceId", req.string("sourceId"))) {
                    if (String.valueOf(req.string("sourceType")).equals(Store.str(s, "sourceType"))) {
                        store.delete("/tags/source", Store.str(s, "id"));
                    }
                }
                JsonObject row = new JsonObject();
                for (String key : new String[] {"sourceId", "sourceType", "columnType", "tags"}) {
                    if (req.body.has(key)) {
                        row.add(key, req.body.get(key));
                    }
                }
                store.create("/tags/source", row);
                return Routes.ok();
            }
        });
        // GetLabellingApi.getSourceTagList: the tags updateTagSources last gave the resource (its /tags/source
        // rows of sourceId and sourceType), as LabelData (tagId, tagName)
        r.add("/tags/source/getSourceListBySourceId", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject last = null;
                for (JsonObject s : store.filter("/tags/source", "sourceId", req.string("sourceId"))) {
                    if (String.valueOf(req.string("sourceType")).equals(Store.str(s, "sourceType"))) {
                        last = s;
                    }
                }
                JsonArray list = new JsonArray();
                for (int i = 0; last != null && last.has("tags") && i < last.getAsJsonArray("tags").size(); i++) {
                    JsonObject tag = last.getAsJsonArray("tags").get(i).getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("id", tag.get("id"));
                    item.add("tagId", tag.get("id"));
                    item.add("tagName", tag.get("name"));
                    item.add("sourceId", last.get("sourceId"));
                    list.add(item);
                }
                return list;
            }
        });
        // the resources under one tag: demands whose tag list holds the tag id
        r.add("/tags/source/getSourceListByTagAndType", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String tagId = req.string("tagId");
                JsonArray list = new JsonArray();
                for (JsonObject d : store.snapshot("demand")) {
                    if (tagged(d, tagId)) {
                        JsonObject item = new JsonObject();
                        item.add("sourceId", d.get("id"));
                        item.add("sourceTitle", d.get("title"));
                        item.addProperty("createAt", d.has("createTime") ? d.get("createTime").getAsString() : "");
                        item.addProperty("sourceType", d.has("demandType") ? d.get("demandType").getAsInt() : Routes.intOf(req, 1, "sourceType"));
                        list.add(item);
                    }
                }
                return raw(list);
            }
        });
    }

    /** Whether the demand's tag list (tagIds, or tags as {id, name}) holds the tag id. */
    private static boolean tagged(JsonObject d, String tagId) {
        boolean tagged = d.has("tagIds") && d.get("tagIds").toString().matches(".*\\b" + tagId + "\\b.*");
        if (d.has("tags") && d.get("tags").isJsonArray()) {
            for (JsonElement tag : d.getAsJsonArray("tags")) {
                tagged |= tag.isJsonObject() && String.valueOf(tagId).equals(Store.str(tag.getAsJsonObject(), "id"));
            }
        }
        return tagged;
    }

    // ---- demands: POST /demand creates from {"demand":{...}, permission, tags...}, PUT saves an edit
    // (which keeps the demand's createTime and owner); either files it under the user's directories its categoryIds names;
    // responseData is the demand's id. The record is the demand with the bean's other parts beside it.

    private static void demands(Routes r, final Store store) {
        r.add("/demand", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject record = req.body.has("demand") && req.body.get("demand").isJsonObject()
                        ? req.body.getAsJsonObject("demand").deepCopy() : req.body.deepCopy();
                for (java.util.Map.Entry<String, JsonElement> e : req.body.entrySet()) {
                    if (!e.getKey().equals("demand") && !record.has(e.getKey())) {
                        record.add(e.getKey(), e.getValue().deepCopy());
                    }
                }
                if ("PUT".equals(req.method)) {
                    String id = Store.str(record, "id");
                    record.remove("createTime");
                    record.remove("ownerId");
                    record.remove("ownerName");
                    if (store.update("demand", id, record) == null) {
                        throw new Routes.Refused("10001", "需求不存在");
                    }
                    file(store, id, "7", Store.str(record, "title"), record.get("categoryIds"), req.userId);
                    return new com.google.gson.JsonPrimitive(id);
                }
                record.remove("id");
                if (req.userId != null && !record.has("ownerId")) {
                    record.addProperty("ownerId", req.userId);
                }
                if (Store.str(record, "createTime") == null || Store.str(record, "createTime").length() == 0) {
                    record.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                }
                String id = store.create("demand", record).get("id").getAsString();
                file(store, id, "7", Store.str(record, "title"), record.get("categoryIds"), req.userId);
                return new com.google.gson.JsonPrimitive(id);
            }
        });
        // GET /demand/{id}/{type} (the type may be left out): the demand as stored, its owner's page a person's
        // (ownerIsVirtual "2") when the owner is a user, else an organization's ("1"); DELETE /demand/{id} (删除 in
        // the owner's menu) takes it out of the demands the lists read and out of his directories
        Routes.Action demand = new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String id = req.pathParams.get(0);
                JsonObject d = store.find("demand", id);
                if (d == null) {
                    throw new Routes.Refused("10001", "需求不存在");
                }
                if ("DELETE".equals(req.method)) {
                    store.delete("demand", id);
                    file(store, id, "7", null, null, req.userId);
                    return Routes.ok();
                }
                JsonObject detail = d.deepCopy();
                detail.addProperty("collectionFlag", collected(store, id, req.userId) ? 1 : 0);
                detail.addProperty("ownerIsVirtual", store.user(Store.str(d, "ownerId")) != null ? "2" : "1");
                return detail;
            }
        };
        r.add("/demand/{id}/{type}", demand);
        r.add("/demand/{id}", demand);
        // 收藏 / 取消收藏 on a demand's detail: POST demandOther/collect/{demandId}/{shareId} keeps the user's collect of
        // the demand (kind demandCollect, which the detail's collectionFlag and 我的收藏 read), DELETE
        // demandOther/collect/{demandId} drops it
        Routes.Action collect = new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String id = req.pathParams.get(0);
                if (store.find("demand", id) == null) {
                    throw new Routes.Refused("10001", "需求不存在");
                }
                if ("DELETE".equals(req.method)) {
                    store.deleteOwn("demandCollect", "demandId", id, "userId", req.userId);
                } else if (!collected(store, id, req.userId)) {
                    JsonObject kept = new JsonObject();
                    kept.addProperty("demandId", id);
                    kept.add("demandType", req.body.get("demandType"));
                    kept.addProperty("userId", req.userId);
                    store.create("demandCollect", kept);
                }
                return Routes.ok();
            }
        };
        r.add("/demandOther/collect/{demandId}/{shareId}", collect);
        r.add("/demandOther/collect/{demandId}", collect);
        // NetWorkUtils.statisticDemandDetail (a demand collected 1, shared 2, commented on 4): one more of that
        // kind in the demand's statistics
        r.add("/demandOther/demandCount/{id}/{type}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                synchronized (store) {
                    JsonObject d = store.find("demand", req.pathParams.get(0));
                    if (d == null) {
                        throw new Routes.Refused("10001", "需求不存在");
                    }
                    if (!d.has("statistics")) {
                        d.add("statistics", new JsonObject());
                    }
                    JsonObject counts = d.getAsJsonObject("statistics");
                    String type = req.pathParams.get(1);
                    counts.addProperty(type, (counts.has(type) ? counts.get(type).getAsInt() : 0) + 1);
                    return Routes.ok();
                }
            }
        });
    }

    /**
     * Whether the demand passes the finder's tab (demandType) and filters, an empty one letting every demand through:
     * childType (demand types, comma-separated), classfication (the category picked in the editor), industry and area
     * (names joined by "-", level by level), beginAmount to endAmount in the currency named by unit (the demand's
     * demandAmount, else the amount its editor sent).
     */
    private static boolean found(Store store, BackendServer.Request req, JsonObject d) {
        String type = Store.str(d, "demandType");
        String tab = req.string("demandType");
        boolean under = tab == null || tab.length() == 0;
        for (String id = type; id != null && !under && store.find("functionClass", id) != null; ) {
            id = Store.str(store.find("functionClass", id), "pId");
            under = tab.equals(id);
        }
        String types = String.valueOf(req.string("childType"));
        String category = String.valueOf(req.string("classfication"));
        JsonObject typeData = d.has("type") && d.get("type").isJsonObject() ? d.getAsJsonObject("type") : new JsonObject();
        return under && (types.matches("null|") || java.util.Arrays.asList(types.split(",")).contains(type))
                && (category.matches("null|") || java.util.Arrays.asList(String.valueOf(Store.str(typeData, "id")).split("-")).contains(category))
                && named(req.string("industry"), d.get("industry"), "industry", "catagory")
                && named(req.string("area"), d.get("area"), "province", "city", "district")
                && inAmount(store, req, d.has("demandAmount") ? d.get("demandAmount") : d.get("amount"));
    }

    /** Whether the names joined by "-" are those of the levels of the object, in order (no names: any). */
    private static boolean named(String names, JsonElement object, String... levels) {
        if (names == null || names.length() == 0) {
            return true;
        }
        String[] parts = names.split("-");
        for (int i = 0; i < parts.length; i++) {
            JsonElement level = object != null && object.isJsonObject() && i < levels.length ? object.getAsJsonObject().get(levels[i]) : null;
            if (level == null || !level.isJsonObject() || !parts[i].equals(Store.str(level.getAsJsonObject(), "name"))) {
                return false;
            }
        }
        return true;
    }

    /** Whether the demand's amount range meets beginAmount to endAmount, its unit naming the currency (abbr) asked. */
    private static boolean inAmount(Store store, BackendServer.Request req, JsonElement amount) {
        String begin = String.valueOf(req.string("beginAmount"));
        String end = String.valueOf(req.string("endAmount"));
        String unit = String.valueOf(req.string("unit"));
        if (begin.matches("null|") && end.matches("null|") && unit.matches("null|")) {
            return true;
        }
        if (amount == null || !amount.isJsonObject()) {
            return false;
        }
        JsonObject a = amount.getAsJsonObject();
        if (a.has("amount")) {
            // the editors' {amount, unit}: a sum of 元, 万元 or 亿元 (人民币), matched in 万 as demandAmount is; 0 is none
            String of = String.valueOf(Store.str(a, "unit"));
            double wan = a.get("amount").getAsDouble() * (of.startsWith("亿") ? 10000 : of.startsWith("万") ? 1 : 0.0001);
            if (wan <= 0) {
                return false;
            }
            a = new JsonObject();
            a.addProperty("beginAmount", wan);
            a.addProperty("endAmount", wan);
            a.addProperty("unitName", "人民币");
        }
        boolean currency = unit.matches("null|");
        for (JsonObject c : store.filter("currency", "abbr", unit)) {
            currency |= java.util.Arrays.asList(Store.str(c, "id"), Store.str(c, "name"), unit).contains(Store.str(a, "unit"))
                    || java.util.Arrays.asList(Store.str(c, "id"), Store.str(c, "name"), unit).contains(Store.str(a, "unitName"));
        }
        double from = a.has("beginAmount") ? a.get("beginAmount").getAsDouble() : -1;
        double to = a.has("endAmount") ? a.get("endAmount").getAsDouble() : -1;
        return currency && (end.matches("null|") || from < 0 || from <= Double.parseDouble(end))
                && (begin.matches("null|") || to < 0 || to >= Double.parseDouble(begin));
    }

    /** Whether the user keeps a collect of the demand. */
    private static boolean collected(Store store, String demandId, String userId) {
        for (JsonObject c : store.filter("demandCollect", "demandId", demandId)) {
            if (userId != null && userId.equals(Store.str(c, "userId"))) {
                return true;
            }
        }
        return false;
    }

    // ---- demand lists: every demand (the finder's tabs), or the user's own and ownerless seed ones,
    // as list items with demandId / demandTitle

    private static JsonObject demandItem(JsonObject d) {
        JsonObject item = d.deepCopy();
        item.add("demandId", d.get("id"));
        item.add("demandTitle", d.get("title"));
        item.addProperty("noteIgnoreHtml", d.has("note") ? d.get("note").getAsString().replaceAll("<[^>]*>", "") : "");
        return item;
    }

    private static void myDemands(Routes r, final Store store) {
        // the finder's tabs and filters: the demands whose demandType lies under the tab's class (249 projects, 250
        // services) in the functionClass tree, narrowed as found() tells; page index (an offset) of size
        r.add("/demand/all", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                for (JsonObject d : store.snapshot("demand")) {
                    if (found(store, req, d)) {
                        list.add(demandItem(d));
                    }
                }
                JsonArray page = new JsonArray();
                for (int i = Routes.intOf(req, 0, "index"); i < list.size() && page.size() < Routes.intOf(req, 20, "size"); i++) {
                    page.add(list.get(i));
                }
                JsonObject data = new JsonObject();
                data.add("list", page);
                data.addProperty("totalCount", list.size());
                return data;
            }
        });
        // type 2 (我的收藏): the demands the user collected; else his own; page index (an offset) of size
        r.add("/demand/my", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String keyword = req.string("keywords");
                boolean collectedOnes = Routes.intOf(req, 1, "type") == 2;
                JsonArray list = new JsonArray();
                for (JsonObject d : store.search("demand", keyword == null ? "" : keyword, "title")) {
                    String owner = d.has("ownerId") ? Store.str(d, "ownerId") : Store.str(d, "userId");
                    if (collectedOnes ? collected(store, Store.str(d, "id"), req.userId) : owner == null || owner.equals(req.userId)) {
                        JsonObject item = demandItem(d);
                        item.remove("demandAmount");
                        list.add(item);
                    }
                }
                int index = Math.min(Routes.intOf(req, 0, "index"), list.size());
                JsonArray page = new JsonArray();
                for (int i = index; i < list.size() && page.size() < Routes.intOf(req, list.size(), "size"); i++) {
                    page.add(list.get(i));
                }
                JsonObject data = new JsonObject();
                data.add("list", page);
                data.addProperty("total", list.size());
                data.addProperty("totalCount", list.size());
                return data;
            }
        });
    }

    // ---- demand comments: POST /demandComment/{demandId} adds, DELETE /demandComment/{id} removes

    private static void demandComments(Routes r, final Store store) {
        r.add("/demandComment/list/{demandId}/{size}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                for (JsonObject c : store.filter("demandComment", "demandId", req.pathParams.get(0))) {
                    defaults(c, "content", "", "ownerId", "", "ownerName", "", "picPath", Routes.DEFAULT_PIC, "createTime", "",
                            "targetUserName", "");
                    if (!c.has("visible")) {
                        c.addProperty("visible", 1);
                    }
                    if (!c.has("targetUserId")) {
                        c.addProperty("targetUserId", 0);
                    }
                    list.add(c);
                }
                return list;
            }
        });
        // knowledge comments: adding answers the new id alone; the list answers the comments of one knowledge
        r.add("/knowledgeComment/list/{knowledgeId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                for (JsonObject c : store.filter("knowledgeComment", "knowledgeId", req.pathParams.get(0))) {
                    defaults(c, "content", "", "ownerName", "", "pic", "", "createTime", "", "targetUName", "");
                    if (!c.has("targetUid")) {
                        c.addProperty("targetUid", 0);
                    }
                    list.add(c);
                }
                return list;
            }
        });
        // KnowledgeApi.deleteComment (删除 on one's own comment): the comment leaves knowledgeComment
        r.add("/knowledge/knowledgeComment/{id}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                if (!store.delete("knowledgeComment", req.pathParams.get(0))) {
                    throw new Routes.Refused("-1", "评论不存在");
                }
                return Routes.ok();
            }
        });
        r.add("/knowledgeComment/{knowledgeId}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject comment = req.body.deepCopy();
                comment.addProperty("knowledgeId", req.pathParams.get(0));
                comment.addProperty("commenterId", req.userId);
                comment.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                return new com.google.gson.JsonPrimitive(store.create("knowledgeComment", comment).get("id").getAsLong());
            }
        });
        r.add("/demandComment/{id}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String id = req.pathParams.get(0);
                if ("DELETE".equals(req.method)) {
                    JsonObject data = Routes.ok();
                    data.addProperty("count", store.delete("demandComment", id) ? 1 : 0);
                    return data;
                }
                JsonObject comment = req.body.deepCopy();
                comment.remove("id");
                comment.addProperty("demandId", id);
                defaults(comment, "ownerId", req.userId, "ownerName", nick(store, req.userId),
                        "createTime", String.valueOf(System.currentTimeMillis()));
                if (!comment.has("targetUserId") || !comment.get("targetUserId").getAsString().matches("\\d+")) {
                    comment.addProperty("targetUserId", 0);
                }
                JsonObject data = Routes.ok();
                data.add("id", store.create("demandComment", comment).get("id"));
                return data;
            }
        });
    }

    private static void defaults(JsonObject o, String... pairs) {
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (!o.has(pairs[i]) || o.get(pairs[i]).isJsonNull()) {
                o.addProperty(pairs[i], pairs[i + 1]);
            }
        }
    }

    // ---- knowledge lists: items carry knowledgeId and every field the list parsers read

    static JsonObject knowledgeItem(JsonObject k) {
        k.add("knowledgeId", k.get("id"));
        defaults(k, "createDate", k.has("createTime") ? k.get("createTime").getAsString() : "", "contentDesc", k.has("content") ? k.get("content").getAsString() : "",
                "title", "", "coverPic", "", "pictureId", "", "createUserId", "", "createUserName", "", "tags", "");
        for (String key : new String[]{"collected", "privated", "type", "readCount", "columnId"}) {
            if (!k.has(key)) {
                k.addProperty(key, key.equals("type") ? 1 : 0);
            }
        }
        return k;
    }

    static JsonArray knowledgeItems(List<JsonObject> items) {
        JsonArray list = new JsonArray();
        for (JsonObject k : items) {
            list.add(knowledgeItem(k));
        }
        return list;
    }

    /** The ids a body lists as a bare JSON array. */
    private static JsonArray ids(BackendServer.Request req) {
        return req.rawBody.isJsonArray() ? req.rawBody.getAsJsonArray() : new JsonArray();
    }

    /** A knowledge item's tag ids: those updateTagSources last gave it, else those it was saved with. */
    static List<String> knowledgeTags(Store store, JsonObject k) {
        JsonArray tags = null;
        for (JsonObject s : store.filter("/tags/source", "sourceId", Store.str(k, "id"))) {
            if ("8".equals(Store.str(s, "sourceType")) && s.has("tags")) {
                tags = new JsonArray();
                for (JsonElement tag : s.getAsJsonArray("tags")) {
                    tags.add(tag.getAsJsonObject().get("id"));
                }
            }
        }
        JsonObject detail = k.has("knowledgeDetail") ? k.getAsJsonObject("knowledgeDetail") : new JsonObject();
        if (tags == null) {
            tags = detail.has("tagList") && detail.get("tagList").isJsonArray() ? detail.getAsJsonArray("tagList") : new JsonArray();
        }
        List<String> ids = new java.util.ArrayList<String>();
        for (JsonElement id : tags) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    /** The directory/source rows that file the resource (sourceId of sourceType). */
    static List<JsonObject> sourcesOf(Store store, String sourceId, String sourceType) {
        List<JsonObject> rows = new java.util.ArrayList<JsonObject>();
        for (JsonObject s : store.filter("directory/source", "sourceId", sourceId)) {
            if (String.valueOf(sourceType).equals(Store.str(s, "sourceType"))) {
                rows.add(s);
            }
        }
        return rows;
    }

    /**
     * Files the resource (sourceId of sourceType, titled title) under those of the directories named (their ids, or
     * {id, ...} as the editors and the directory picker send them) that are the user's own, and out of his others.
     */
    static void file(Store store, String sourceId, String sourceType, String title, JsonElement directories, String userId) {
        for (JsonObject s : sourcesOf(store, sourceId, sourceType)) {
            if (store.own("directory/directory", Store.str(s, "directoryId"), userId) != null) {
                store.delete("directory/source", Store.str(s, "id"));
            }
        }
        for (int i = 0; directories != null && directories.isJsonArray() && i < directories.getAsJsonArray().size(); i++) {
            JsonElement named = directories.getAsJsonArray().get(i);
            String id = named.isJsonObject() ? Store.str(named.getAsJsonObject(), "id") : named.getAsString();
            if (store.own("directory/directory", id, userId) != null) {
                JsonObject row = new JsonObject();
                row.addProperty("directoryId", id);
                row.addProperty("sourceId", sourceId);
                row.addProperty("sourceType", sourceType);
                row.addProperty("sourceTitle", title);
                row.addProperty("createAt", String.valueOf(System.currentTimeMillis()));
                store.create("directory/source", row);
            }
        }
    }

    /** The knowledge record: the client's whole bean, with title, content and column copied up for the lists. */
    private static JsonObject knowledgeRecord(JsonObject bean) {
        JsonObject record = bean.deepCopy();
        JsonObject detail = bean.has("knowledgeDetail") && bean.get("knowledgeDetail").isJsonObject()
                ? bean.getAsJsonObject("knowledgeDetail") : new JsonObject();
        for (String[] pair : new String[][]{{"title", "title"}, {"content", "content"}, {"columnid", "columnId"}, {"cname", "createUserName"}}) {
            if (detail.has(pair[0])) {
                record.add(pair[1], detail.get(pair[0]));
            }
        }
        return record;
    }

    private static void knowledge(Routes r, final Store store) {
        // CategoryApi.moveDir (移动 on a knowledge or demand directory): the directory (directoryId) goes under
        // toDirectoryId (0 the root) among the "directory/directory" rows the directory tree reads
        r.add("/directory/directory/moveDirectory.json", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject change = new JsonObject();
                change.addProperty("pId", req.string("toDirectoryId"));
                change.addProperty("pid", req.string("toDirectoryId"));
                if (req.string("directoryId") == null || store.update("directory/directory", store.own("directory/directory", req.string("directoryId"), req.userId), change) == null) {
                    throw new Routes.Refused("-1", "目录不存在");
                }
                return Routes.ok();
            }
        });
        // GetLabellingApi.updateCalalogList (目录 of a knowledge or demand saved): the resource (sourceId of sourceType,
        // titled sourceTitle) is filed under the user's directories sent and no others of his, as directory/source rows
        r.add("/directory/source/updateSources", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                file(store, req.string("sourceId"), req.string("sourceType"), req.string("sourceTitle"), req.body.get("directorys"), req.userId);
                return Routes.ok();
            }
        });
        // GetLabellingApi.getCatalogList: the directories the resource is filed under, with their names
        r.add("/directory/source/getSourceListBySourceId", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                for (JsonObject s : sourcesOf(store, req.string("sourceId"), req.string("sourceType"))) {
                    JsonObject directory = store.find("directory/directory", Store.str(s, "directoryId"));
                    if (directory != null) {
                        JsonObject item = new JsonObject();
                        item.add("directoryId", directory.get("id"));
                        item.add("name", directory.get("name"));
                        list.add(item);
                    }
                }
                return list;
            }
        });
        // POST creates (responseData is the new id), PUT saves an edit of knowledgeDetail.id; either files it under
        // the user's directories its directorys names
        r.add("/knowledge", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                JsonObject record = knowledgeRecord(req.body);
                JsonElement directories = record.getAsJsonObject("knowledgeDetail").get("directorys");
                if ("PUT".equals(req.method)) {
                    String id = Store.str(record.getAsJsonObject("knowledgeDetail"), "id");
                    if (store.update("knowledge", id, record) == null) {
                        throw new Routes.Refused("-1", "知识不存在");
                    }
                    file(store, id, "8", Store.str(record, "title"), directories, req.userId);
                    return Routes.ok();
                }
                if (req.userId != null) {
                    record.addProperty("userId", req.userId);
                    if (record.has("knowledgeDetail")) {
                        record.getAsJsonObject("knowledgeDetail").addProperty("uid", Long.parseLong(req.userId));
                    }
                }
                // the time the hot list (sourceCreateTime) and the knowledge lists (createDate) show
                record.addProperty("createTime", System.currentTimeMillis());
                JsonObject saved = store.create("knowledge", record);
                if (saved.has("knowledgeDetail")) {
                    saved.getAsJsonObject("knowledgeDetail").add("id", saved.get("id"));
                }
                file(store, saved.get("id").getAsString(), "8", Store.str(record, "title"), directories, req.userId);
                return saved.get("id");
            }
        });
        // KnowledgeDetailActivity and the editor: GET knowledge/{id}/{columnId} answers the knowledge's whole bean (a seed
        // record's knowledgeDetail made from its title, content and column), also through a share (knowledge/shareAsso/{the
        // Base64 of "id,columnId,shareId"}); DELETE knowledge/{id}/{columnId} removes it, also from the user's directories
        Routes.Action detail = new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                String id = req.pathParams.size() == 2 ? req.pathParams.get(0)
                        : new String(java.util.Base64.getMimeDecoder().decode(req.pathParams.get(0))).split(",")[0];
                JsonObject k = store.find("knowledge", id);
                if (k == null) {
                    throw new Routes.Refused("-1", "知识不存在");
                }
                if ("DELETE".equals(req.method)) {
                    store.delete("knowledge", id);
                    file(store, id, "8", null, null, req.userId);
                    return Routes.ok();
                }
                JsonObject bean = k.deepCopy();
                if (!bean.has("knowledgeDetail")) {
                    JsonObject made = new JsonObject();
                    made.add("id", k.get("id"));
                    made.add("title", k.get("title"));
                    made.add("content", k.get("content"));
                    made.add("columnid", k.get("columnId"));
                    bean.add("knowledgeDetail", made);
                }
                return bean;
            }
        };
        r.add("/knowledge/shareAsso/{code}", detail);
        r.add("/knowledge/{id}/{columnId}", detail);
        // {columnId}/{start}/{size}: a bare array; {type}/{columnId}/{source}/{page}/{size}/{total}: a page
        r.add("/knowledge/allKnowledgeByColumnAndSource/{columnId}/{start}/{size}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String column = req.pathParams.get(0);
                return knowledgeItems(store.filter("knowledge", "columnId", "0".equals(column) ? null : column));
            }
        });
        r.add("/knowledge/allKnowledgeByColumnAndSource/{type}/{columnId}/{source}/{page}/{size}/{total}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> items = store.filter("knowledge", "columnId", req.pathParams.get(1));
                JsonObject data = new JsonObject();
                data.add("list", knowledgeItems(items));
                data.addProperty("totalCount", items.size());
                return data;
            }
        });
        // the names of the tags (kind "tag") whose ids the body lists, as {id, tagName}
        r.add("/knowledge/tagList", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray list = new JsonArray();
                for (JsonElement id : ids(req)) {
                    JsonObject tag = store.find("tag", id.getAsString());
                    if (tag != null) {
                        JsonObject item = new JsonObject();
                        item.add("id", tag.get("id"));
                        item.add("tagName", tag.get("tagName"));
                        list.add(item);
                    }
                }
                return list;
            }
        });
        // LabelActivity's counts: for each tag id of the body, how many knowledge items and demands carry it, {"<tagId>": n}
        r.add("/knowledge/tagCount", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonObject counts = new JsonObject();
                for (JsonElement id : ids(req)) {
                    int count = 0;
                    for (JsonObject k : store.snapshot("knowledge")) {
                        count += knowledgeTags(store, k).contains(id.getAsString()) ? 1 : 0;
                    }
                    for (JsonObject d : store.snapshot("demand")) {
                        count += tagged(d, id.getAsString()) ? 1 : 0;
                    }
                    counts.addProperty(id.getAsString(), count);
                }
                return counts;
            }
        });
        // the knowledge items that carry the tag, from start (an offset) on, size at most
        r.add("/knowledge/tag/{tagId}/{start}/{size}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                List<JsonObject> tagged = new java.util.ArrayList<JsonObject>();
                for (JsonObject k : store.snapshot("knowledge")) {
                    List<String> tags = knowledgeTags(store, k);
                    if (tags.contains(req.pathParams.get(0))) {
                        k.addProperty("tags", tags.toString().replaceAll("[\\[\\] ]", ""));
                        tagged.add(k);
                    }
                }
                int from = Math.min(Integer.parseInt(req.pathParams.get(1)), tagged.size());
                return knowledgeItems(tagged.subList(from, Math.min(from + Integer.parseInt(req.pathParams.get(2)), tagged.size())));
            }
        });
        // 批量删除 of knowledge in a directory: the ids of the body leave the knowledge; the answer lists those removed
        r.add("/knowledge/batchDelete", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                JsonArray removed = new JsonArray();
                for (JsonElement id : ids(req)) {
                    if (store.delete("knowledge", id.getAsString())) {
                        removed.add(id.getAsString());
                    }
                }
                return removed;
            }
        });
        // a knowledge from a link: only a page this server keeps (an upload under /files/) can be read here, its
        // <title> and <body> becoming the knowledge's title and content
        r.add("/knowledgeOther/fetchExternalKnowledgeUrl", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) throws Routes.Refused {
                Store.Upload page = null;
                try {
                    java.net.URI uri = new java.net.URI(String.valueOf(req.string("externalUrl")));
                    if (uri.getHost() != null && java.net.InetAddress.getByName(uri.getHost()).isLoopbackAddress()
                            && uri.getPath() != null && uri.getPath().startsWith("/files/")) {
                        page = store.upload(uri.getPath().substring("/files/".length()));
                    }
                } catch (Exception e) {
                    page = null;
                }
                if (page == null) {
                    throw new Routes.Refused("-1", "无法读取该链接");
                }
                String html = new String(page.data, BackendServer.UTF8);
                java.util.regex.Matcher title = java.util.regex.Pattern.compile("(?is)<title>(.*?)</title>").matcher(html);
                java.util.regex.Matcher body = java.util.regex.Pattern.compile("(?is)<body[^>]*>(.*)</body>").matcher(html);
                JsonObject knowledge = new JsonObject();
                knowledge.addProperty("title", title.find() ? title.group(1).trim() : "");
                knowledge.addProperty("content", body.find() ? body.group(1).trim() : html);
                JsonObject data = new JsonObject();
                data.add("knowledge2", knowledge);
                return data;
            }
        });
        // 我的知识's 我创建的: the knowledge the user created (userId), with the keyword in its title, page start (offset) of size
        r.add("/knowledge/allCreated/{start}/{size}/{keyword}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String keyword = req.pathParams.get(2);
                List<JsonObject> created = new java.util.ArrayList<JsonObject>();
                for (JsonObject k : store.search("knowledge", "null".equals(keyword) ? "" : keyword, "title")) {
                    if (req.userId != null && req.userId.equals(Store.str(k, "userId"))) {
                        created.add(k);
                    }
                }
                int start = Math.min(Integer.parseInt(req.pathParams.get(0)), created.size());
                return knowledgeItems(created.subList(start, Math.min(created.size(), start + Integer.parseInt(req.pathParams.get(1)))));
            }
        });
        r.add("/knowledge/allByPage/{start}/{size}/{total}/{keyword}", new Routes.Action() {
            public JsonElement run(BackendServer.Request req) {
                String keyword = req.pathParams.get(3);
                List<JsonObject> items = store.search("knowledge", "null".equals(keyword) ? "" : keyword, "title", "content");
                JsonObject data = new JsonObject();
                data.add("list", knowledgeItems(items));
                data.addProperty("totalCount", items.size());
                return data;
            }
        });
    }
}
