/*
 * Wraps the app's HTTP calls for demands, demand comments, tags, directories, knowledge items,
 * columns and region data, and hands each outcome to a MyReceiveDataListener. A request method
 * builds a URL from one of the endpoint strings declared at the end of the class. It then sends a
 * GET through urlConnectionGet, or a POST, PUT or DELETE with an optional UTF-8 JSON body. Its
 * callback then calls onReceive(action, code, msg, data) or onFile(action, msg) with an action
 * number, so one listener can tell requests apart. Many replies are an object holding a
 * "notification" with notifCode and notifInfo plus a "responseData" payload, which the callbacks
 * turn into strings, booleans, lists or model objects. Results are delivered through those
 * listener calls, never as return values.
 */
package com.tr.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tr.App;
import com.tr.callback.JRequestCallback;
import com.tr.model.demand.CatalogData;
import com.tr.model.demand.DemandComment;
import com.tr.model.demand.DemandFile;
import com.tr.model.demand.LabelData;
import com.tr.model.demand.NeedItemData;
import com.tr.model.demand.NewDemandDetailBean;
import com.tr.model.demand.TagData;
import com.tr.model.demand.TitleData;
import com.tr.model.knowledge.Column;
import com.tr.model.knowledge.KnowledgeAllBean;
import com.tr.model.knowledge.KnowledgeComment;
import com.tr.model.knowledge.KnowledgeCreateBean;
import com.tr.model.knowledge.KnowledgeListBean;
import com.tr.model.knowledge.KnowledgeMini2;
import com.tr.model.knowledge.LookKnowlegeListBean;
import com.tr.model.newcategory.DirResourceModle;
import com.utils.http.EAPIConsts;
import com.utils.http.ServerAddress;
import com.utils.string.Base64;

import java.nio.charset.UnsupportedCharsetException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on BaseNetworkUtil, whose post, put, delete and urlConnectionGet methods and gson member
 * are used throughout; every endpoint string below is fixed once per instance.
 */
public class NetWorkUtils extends BaseNetworkUtil {
	/**
	 * This address and BASE_JD_URL both come from ServerAddress.url("/"), so they name the same
	 * root.
	 */
	public static final String BASE_DOWN_LOAD_PIC_URL = ServerAddress.url("/");
	private static final String BASE_JD_URL = ServerAddress.url("/");
	/**
	 * The upload address is the getOpenUrl base followed by "/file/upload", built once when the
	 * class loads.
	 */
	public static final String BASE_UPLOAD_URL = EAPIConsts.getOpenUrl()
			+ "/file/upload";
	/**
	 * Base for the file, tag and directory endpoints declared at the end of the class.
	 */
	private static final String BASE_TEST_URL = EAPIConsts.getOpenUrl();
	/**
	 * These four bases are instance fields, read from EAPIConsts whenever a NetWorkUtils is
	 * constructed. Instance initializers run in textual order, so they are already set when the
	 * endpoint fields at the end of the class concatenate them. Static endpoint fields could not
	 * refer to them.
	 */
	private final String BASE_CREATE_DEMAND_URL = EAPIConsts.getDemandUrl();
	private final String BASE_KNOWLEDGE_URL = EAPIConsts.getKnowledgeUrl();
	private final String BASE_COLUMN_URL = EAPIConsts.getColumnUrl();
	private final String BASE_RELATE_URL=EAPIConsts.getRelateUrl();

	static {
		// Runs once, when the class is loaded, and logs the demand, knowledge and column base
		// addresses independently of any instance.
		Log.i("张三", "demand url =" + EAPIConsts.getDemandUrl());
		Log.i("张三", "knowledge url =" + EAPIConsts.getKnowledgeUrl());
		Log.i("张三", "column url =" + EAPIConsts.getColumnUrl());
	}

	/**
	 * The Context is handed to BaseNetworkUtil unchanged; no request is sent while constructing.
	 */
	public NetWorkUtils(Context ctx) {
		super(ctx);
	}

	
	//获取推荐的关联标签
	public void getRecommendRelateList(final MyReceiveDataListener receiveDataListener,final int action){
		// POSTs an empty parameter set to the association endpoint built on BASE_RELATE_URL.
		final String url=get_recommend_relate_url;
		RequestParams params=new RequestParams();
		post(params, url, new RequestCallBack<String>() {
		
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result=response.result;
				// The reply body goes to the listener unparsed, with empty code and msg, so the
				// caller must decode the JSON itself.
				receiveDataListener.onReceive(action, "", "", result);
			}
			
			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		});

		
	}
	/**
	 * 通过外部url创建知识
	 * @param externalUrl
	 * @param isCreate
	 * @param receiveDataListener
	 * @param action
	 */
	public void fetchKnowledgeUrl(String externalUrl, boolean isCreate,
			final MyReceiveDataListener receiveDataListener,final int action) {
		// The body is a JSON object with the keys externalUrl and isCreate, built from a HashMap
		// through Gson, e.g. {"externalUrl":"<the link>","isCreate":true}.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("externalUrl", externalUrl);
		map.put("isCreate", isCreate);
		String requestStr=new Gson().toJson(map);
		RequestParams params=new RequestParams();
		try {
			// UTF-8 is a charset every Java platform must support, so the catch below is not
			// expected to run.
			params.setBodyEntity(new StringEntity(requestStr,"utf-8"));
			// The reply is forwarded as an unparsed string on success, and the library's failure
			// message is forwarded through onFile otherwise.
			post(params, fetch_knowledge_url, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> response) {
					receiveDataListener.onReceive(action, "", "", response.result);
				}
				
				@Override
				public void onFailure(HttpException exception, String msg) {
					receiveDataListener.onFile(action, msg);
				}
			});
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
			receiveDataListener.onFile(action, "解析错误");
		}
	}

	/**
	 * 获取各标签下的知识个数，通过回调返回 Map<String,Integer>
	 * 
	 * @param tagIds
	 * @param receiveDataListener
	 * @param action
	 */
	public void getTagSourcesCount(final List<Long> tagIds,
			final MyReceiveDataListener receiveDataListener,final int action) {
		// A null or empty tagIds list sends nothing and never calls the listener, so a caller
		// waiting on this action gets no callback at all.
		if (tagIds != null && tagIds.size() > 0) {
			// JSONArray turns the ids into a plain array body, e.g. the ids 3 and 7 become
			// "[3,7]".
			JSONArray jsonArray = new JSONArray(tagIds);
			String json = jsonArray.toString();
			try {
				RequestParams params = new RequestParams();
				params.setBodyEntity(new StringEntity(json, "utf-8"));
				post(params, get_sources_count_below_tag_url,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> response) {
								try {
									JSONObject responseData = new JSONObject(
											response.result)
											.getJSONObject("responseData");
									// responseData is read as an object keyed by each tag id in
									// decimal text, e.g. {"3":12,"7":0} gives the map "3" to 12
									// and "7" to 0. The keys are strings, so callers must look up
									// "" + id rather than the Long itself.
									Map<String, Integer> map = new HashMap<String, Integer>();
									for (Long id : tagIds) {
										// getInt throws when an id is absent or not numeric, so
										// one missing tag discards the whole map and the listener
										// gets onFile with "解析错误" instead.
										int count = responseData.getInt("" + id);
										map.put("" + id, count);
									}
									receiveDataListener.onReceive(action, "", "", map);
								} catch (JSONException e) {
									e.printStackTrace();
									receiveDataListener.onFile(action, "解析错误");
								}

							}

							@Override
							public void onFailure(HttpException exception,
									String msg) {
								receiveDataListener.onFile(action, msg);
							}
						});
			} catch (Exception e) {
				// An exception while building the body or starting the post is only printed; the
				// listener is not told.
				e.printStackTrace();
			}
		}

	}

	public void statisticDemandDetail(String demandId, int demandType) {
		// The path is demandId then demandType, e.g. "42" and 1 give statistic_demand_url +
		// "42/1". Both callbacks are empty, so the reply and any failure go to no listener; action
		// 0 is passed.
		String url = statistic_demand_url + demandId + "/" + demandType;
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {

			}

			@Override
			public void onFailure(int action, String msg) {

			}
		}, 0);
	}
	/**
	 * 获取事件列表
	 * @param index
	 * @param size
	 * @param keyword
	 * @param receiveDataListener
	 * @param action
	 */
	public void getDemandEventList(int index, int size, String keyword,
			final MyReceiveDataListener receiveDataListener,final int action) {
		RequestParams params = new RequestParams();
		// Gson's JsonObject gives the body the keys keyWord, page and size in that order, e.g.
		// {"keyWord":"x","page":1,"size":20}; the index argument is sent as page.
		JsonObject jsonObject = new JsonObject();
		try {
			jsonObject.addProperty("keyWord", keyword);
			jsonObject.addProperty("page", index);
			jsonObject.addProperty("size", size);
			String json = jsonObject.toString();
			Log.i("张三", "添加的json = " + json);
			params.setBodyEntity(new StringEntity(json, "utf-8"));
			// The reply string is handed on untouched with empty code and msg.
			post(params, demand_event_url, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> response) {
					String result = response.result;
					receiveDataListener.onReceive(action, "", "", response.result);
				}
				@Override
				public void onFailure(HttpException exception, String msg) {
					receiveDataListener.onFile(action, msg);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Failures while building the body or starting the post reach the listener through
			// onFile with "异常" as the message.
			receiveDataListener.onFile(action, "异常");
		}
	}

	/**
	 * 根据需求变化获取推荐知识库列表
	 * 
	 * @param keyword
	 * @param type
	 * @param start
	 * @param size
	 * @param receiveDataListener
	 */
	public void getRecommendKnowLedgeList(String keyword, int type, int start,
			int size, final MyReceiveDataListener receiveDataListener,final int action) {
		// A null or empty keyword is replaced by the literal text "null" so the path keeps all its
		// segments; URLEncoder then escapes the keyword, turning a space into "+".
		keyword=TextUtils.isEmpty(keyword)?"null":keyword;
		// E.g. type 1, start 0, size 10 and no keyword give get_knowledge_recommend_list_url +
		// "1/0/10/null".
		String url = get_knowledge_recommend_list_url + type + "/" + start
				+ "/" + size + "/" + URLEncoder.encode(keyword);
		urlConnectionGet(url, new JRequestCallback() {
			// The callback's own action parameter shadows the method's action, so onReceive and
			// onFile report the action urlConnectionGet hands back, along with its code as text,
			// its msg and the unparsed body.
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				receiveDataListener.onReceive(action, "" + code, msg, result);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		}, action);
	}
	
	/**
	 * 获取推荐的关联项
	 */
	public void getRecommendList(String recommendType, int type,
			int start, int size, String keyword,
			final MyReceiveDataListener receiveDataListener,final int action) {
		keyword=TextUtils.isEmpty(keyword)?"null":keyword;
		// Built on the org base rather than an endpoint field: recommendType "k", type 2, start 0,
		// size 20 and keyword "x" give getOrgUrl() +
		// "asso/pub/getNewRelatedResources/k/2/0/20/x/5", the last segment being a fixed 5.
		String url = EAPIConsts.getOrgUrl()+"asso/pub/getNewRelatedResources/" + recommendType
				+ "/" + type
				+ "/"+start + "/" + size + "/" + URLEncoder.encode(keyword)+"/5";
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				receiveDataListener.onReceive(action, "" + code, msg, result);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		}, action);
	}
	
	/**
	 * 获取二级分类列表
	 * @param receiveDataListener
	 * @param pid
	 */
	public void getSecondCategoryList(final MyReceiveDataListener receiveDataListener,
			final int tag, int pid) {
		
		// getpidUrl appends pid to a base ending in "?pId=", so pid 5 yields
		// "...getSubFuctionClassList?pId=5".
		String url=getpidUrl(second_catgory_url, pid);
		urlConnectionGet(url,new JRequestCallback() {
			
			@Override
			public void onResponse(int action, int code, String msg,String result) {
				
				// These callbacks ignore their own action and report with tag, dropping the code
				// and message and passing only the body text.
				receiveDataListener.onReceive(tag, "", "",result);
			}
			
			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(tag, msg);
			}
		} 
		, tag);
		
	}public String getpidUrl(String baseurl,int id){
		// Plain concatenation with no separator or encoding; the base must already end exactly
		// where the id belongs.
		return baseurl+id;
	}
	
	
	/**
	 * 获取地理信息
	 * 
	 * @param receiveDataListener
	 */
	public void getProvinceData(final MyReceiveDataListener receiveDataListener,
			final int tag, String token) {
		// The token is appended to a URL ending in "access_token=", so it is sent as that query
		// value without encoding; the reply text is forwarded with tag as its action.
		urlConnectionGet(province_url + token, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				receiveDataListener.onReceive(tag, "" + code, msg, result);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(tag, msg);
			}
		}, tag);
	}
	
	

	public void getRegion(final MyReceiveDataListener receiveDataListener,
			final int tag, final String parentId) {
		// parentId is appended raw after "parentId="; the reply goes to the listener unparsed,
		// with tag as its action and the code turned into text.
		urlConnectionGet(region_url+parentId, new JRequestCallback() {
			
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				receiveDataListener.onReceive(tag, "" + code, msg, result);
			}
			
			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(tag, msg);
			}
		}, tag);
	}
	
	

	/**
	 * 市(省级城市)
	 * 
	 * @param receiveDataListener
	 * @param tag
	 * @param id
	 *            省级id
	 */
	public void getCityData(final MyReceiveDataListener receiveDataListener,
			final int tag, int id) {
		// The province id fills the provinceId query value, e.g. id 12 gives city_url + "12"; the
		// body is passed on as a string.
		urlConnectionGet(city_url + id, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				receiveDataListener.onReceive(tag, "" + code, msg, result);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(tag, msg);
			}
		}, tag);
	}

	/**
	 * 获取镇级城市
	 * 
	 * @param receiveDataListener
	 * @param tag
	 * @param id
	 *            市级id
	 */
	public void getTownData(final MyReceiveDataListener receiveDataListener,
			final int tag, int id) {
		// Same pattern as getCityData, with the city id as cityId; no parsing is done here.
		urlConnectionGet(town_url + id, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				receiveDataListener.onReceive(tag, "" + code, msg, result);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(tag, msg);
			}
		}, tag);
	}

	/**
	 * 获取需求列表
	 * 
	 * @param receiveDataListener
	 * @param action
	 */
	public void getDemandList(
			final MyReceiveDataListener receiveDataListener,
			String requestJson, final int action) {
		RequestParams params = new RequestParams();
		try {
			// requestJson is sent exactly as given, so the caller owns its format.
			params.setBodyEntity(new StringEntity(requestJson, "utf-8"));
			post(params, demand_all_url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					Log.i("张三", "networkUtil demandlist = " + msg);
					receiveDataListener.onFile(action, msg);
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					try {
						// responseData is read with getString, so an object or array there reaches
						// the listener as its JSON text. The code argument carries the response's
						// statusCode, and a reply without that field goes to onFile with "解析错误".
						String respose = new JSONObject(response.result)
								.getString("responseData");
						receiveDataListener.onReceive(action,
								"" + response.statusCode, "", respose);
					} catch (JSONException e) {
						e.printStackTrace();
						receiveDataListener.onFile(action, "解析错误");
					}
				}
			});
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建需求
	 */
	public void createDemand(String json,
			final MyReceiveDataListener receiveDataListener, final int action) {
		RequestParams params = new RequestParams();
		try {
			// The caller-supplied JSON becomes the body; on success the new demand's id is taken
			// from the reply's responseData.
			params.setBodyEntity(new StringEntity(json, "utf-8"));
			post(params, creata_demand_url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					receiveDataListener.onFile(action, msg);
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					String result = response.result;
					Log.e("创建需求返回：", result);
					String id = "";
					try {
						JSONObject json = new JSONObject(result);
						id = json.getString("responseData");
					} catch (JSONException e) {
						e.printStackTrace();
						receiveDataListener.onFile(action, "解析错误");
						// Returning here keeps a parse failure from also reaching onReceive, so
						// the listener sees exactly one of the two calls for this reply.
						return;
					}
					receiveDataListener.onReceive(action, "", "", id);
				}
			});
		} catch (Exception e) {
			// Any exception while setting the body or starting the post is reported as a parse
			// error through onFile.
			receiveDataListener.onFile(action, "解析错误");
		}
	}

	/**
	 * 批量添加需求标签
	 * 
	 * @param json
	 * @param receiveDataListener
	 * @param action
	 */
	public void datchDemandTag(String json,
			final MyReceiveDataListener receiveDataListener, final int action) {
		RequestParams params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(json, "utf-8"));
			// POSTs the caller's JSON to the batch tag endpoint.
			post(params, datch_demand_tag_url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					receiveDataListener.onFile(action, msg);
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					String result = "";
					String code = "";
					try {
						JSONObject object = new JSONObject(response.result);
						JSONObject jsonObject = object
								.getJSONObject("notification");
						code = jsonObject.getString("notifCode");
						// When notifInfo is "success" the result is the fixed text "编辑成功";
						// otherwise it is responseData.flag, and notifCode travels as the code
						// argument. For example,
						// {"notification":{"notifCode":"1","notifInfo":"x"},"responseData":{"flag":"y"}}
						// reports code "1" and data "y".
						if (jsonObject.getString("notifInfo").equals("success")) {
							result = "编辑成功";
						} else {
							result = object.getJSONObject("responseData")
									.getString("flag");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A JSON error keeps whatever was read before it, possibly both values still
					// empty, and onReceive is still called rather than onFile.
					receiveDataListener.onReceive(action, code, "", result);
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * 批量添加需求目录
	 * 
	 * @param json
	 * @param receiveDataListener
	 * @param action
	 */
	public void datchDemandDir(String json,
			final MyReceiveDataListener receiveDataListener, final int action) {
		RequestParams params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(json, "utf-8"));
			// POSTs the caller's JSON to the batch directory endpoint.
			post(params, datch_demand_dir_url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					receiveDataListener.onFile(action, msg);
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					String result = "";
					try {
						JSONObject object = new JSONObject(response.result);
						// Only notifInfo is forwarded, as text; a malformed reply forwards ""
						// through onReceive rather than onFile.
						result = object.getJSONObject("notification")
								.getString("notifInfo");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					receiveDataListener.onReceive(action, "", "", result);
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * 修改需求
	 */
	public void updateDemand(String json,
			final MyReceiveDataListener receiveDataListener, final int action) {
		RequestParams params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(json, "utf-8"));
			// Updating a demand is a PUT on the URL createDemand POSTs to. A reply that cannot be
			// read is reported through onFile.
			put(params, creata_demand_url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					receiveDataListener.onFile(action, msg);
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					String result = response.result;
					// code starts at "-1" but is only forwarded after both reads succeed, since a
					// parse error returns early. The listener therefore gets the server's
					// notifCode with responseData as the id.
					String code = "-1";
					String id = "";
					try {
						JSONObject json = new JSONObject(result);
						id = json.getString("responseData");
						code = json.getJSONObject("notification").getString(
								"notifCode");
					} catch (JSONException e) {
						e.printStackTrace();
						receiveDataListener.onFile(action, "解析错误");
						return;
					}
					receiveDataListener.onReceive(action, code, "", id);
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * 获取需求详情
	 * 
	 * @param demandId
	 * @param demandType
	 */
	public void getDemandDetailData(String demandId,String demandType,
			final MyReceiveDataListener receiveDataListener, final int action) {
		// demandType is a string here and joins the path after a slash, e.g. "42" and "1" give
		// get_demand_detail_url + "42/1".
		String url = get_demand_detail_url + demandId+"/"+demandType;
		Log.e("获取需求详情url", url);
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				Log.e("获取需求详情", result);
				NewDemandDetailBean bean = null;
				try {
					String responseData = new JSONObject(result)
							.getString("responseData");
					// The inherited gson maps the responseData JSON into NewDemandDetailBean. Any
					// exception, such as a missing field or a Gson type mismatch, ends in onFile
					// with "解析失败", and the early return skips onReceive.
					bean = gson.fromJson(responseData,
							NewDemandDetailBean.class);
				} catch (Exception e2) {
					e2.printStackTrace();
					receiveDataListener.onFile(action, "解析失败");
					return;
				}
				// Only a fully parsed bean reaches onReceive, together with the callback's code as
				// text and its msg.
				receiveDataListener.onReceive(action, "" + code, msg, bean);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		}, action);
	}

	/**
	 * 删除评论
	 * 
	 * @param id
	 *            评论id
	 * @param receiveDataListener
	 * @param action
	 */
	public void deleteDemandCommentById(String id,
			final MyReceiveDataListener receiveDataListener, final int action) {
		// The comment id goes after the same "/demandComment/" base that commitComment posts to
		// with a demand id; here the verb is DELETE.
		String url = commit_comment_url + id;
		RequestParams params = new RequestParams("");
		delete(params, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				boolean success = false;
				// success becomes true only when notification.notifInfo is exactly "success". A
				// malformed reply leaves it false, and either way onReceive gets a Boolean rather
				// than onFile being called.
				try {
					JSONObject json = new JSONObject(result);
					String info = json.getJSONObject("notification").getString(
							"notifInfo");
					if (info.equals("success")) {
						success = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(action, "", "", success);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		});
	}

	/**
	 * 删除文件根据id
	 * 
	 * @param id
	 * @param myReceiveDataListener
	 * @param action
	 */
	public void deleteFileById(String id,
			final MyReceiveDataListener myReceiveDataListener, final int action) {
		String token = App.getSessionID();
		// Long.parseLong runs before any request, so a non-numeric id throws NumberFormatException
		// to the caller, and "007" is sent as 7. The session token from App goes in as
		// access_token without encoding.
		String url = delete_file_by_id_url + "?access_token=" + token
				+ "&indexId=" + Long.parseLong(id);
		RequestParams params = new RequestParams();
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String data) {
				boolean result = false;
				try {
					JSONObject json = new JSONObject(data);
					// A missing or non-boolean "result" leaves false, which is still delivered
					// through onReceive.
					result = json.getBoolean("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				myReceiveDataListener.onReceive(action, "" + code, msg, result);

			}

			@Override
			public void onFailure(int action, String msg) {
				myReceiveDataListener.onFile(action, msg);
			}
		}, action);
	}

	/**
	 * 根据taskId查找关联文件
	 * 
	 * @param taskId
	 * @param receiveDataListener
	 * @param action
	 */
	public void findFileByTaskId(String taskId,
			final MyReceiveDataListener receiveDataListener, final int action) {
		RequestParams params = new RequestParams();
		String url = find_file_by_task_id_url + "?access_token="
				+ App.getSessionID() + "&taskId=" + taskId;
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				List<DemandFile> list = new ArrayList<DemandFile>();
				try {
					// The reply must be a bare JSON array of file records. A missing field in any
					// element, or a fileType that is not an int, drops the whole list and sends
					// onFile with "解析错误".
					JSONArray jsonObject = new JSONArray(result);
					for (int i = 0; i < jsonObject.length(); i++) {
						JSONObject object = (JSONObject) jsonObject.get(i);
						DemandFile demandFile = new DemandFile();
						demandFile.appId = object.getString("appId");
						demandFile.filePath = object.getString("filePath");
						demandFile.fileTitle = object.getString("fileTitle");
						demandFile.id = object.getString("id");
						demandFile.filetype = object.getInt("fileType");
						demandFile.taskId = object.getString("taskId");
						demandFile.serverHost = object.getString("serverHost");
						demandFile.moduleType = object.getString("moduleType");
						list.add(demandFile);
					}
					receiveDataListener.onReceive(action, "" + code, msg, list);
				} catch (JSONException e) {
					e.printStackTrace();
					receiveDataListener.onFile(action, "解析错误");
				}

			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		}, action);
	}

	/**
	 * 删除需求
	 * 
	 * @param demandId
	 * @param receiveDataListener
	 * @param action
	 */
	public void deleteDemand(String demandId,
			final MyReceiveDataListener receiveDataListener, final int action) {
		RequestParams params = new RequestParams();
		JSONObject object = new JSONObject();
		try {
			// The demand id is appended to "/demand/" for a DELETE, the same base that
			// get_demand_detail_url uses for GETs.
			delete(params, delete_demand_url + demandId,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception,
								String msg) {
							receiveDataListener.onFile(action, msg);

						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							String result = response.result;
							// Reply handling matches deleteDemandCommentById: true only on
							// notifInfo "success", otherwise false, and both go through onReceive.
							boolean success = false;
							try {
								JSONObject json = new JSONObject(result);
								String info = json.getJSONObject(
										"notification").getString("notifInfo");
								if (info.equals("success")) {
									success = true;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							receiveDataListener.onReceive(action, "", "",
									success);
						}
					});
		} catch (Exception e) {
			// Errors while starting the request are only printed, so the listener may receive
			// nothing.
			e.printStackTrace();
		}
	}

	/**
	 * 收藏需求
	 * 
	 * @param demandId
	 * @param demandType
	 */
	public void collectDemand(String demandId,long shareId, String demandType,
			final MyReceiveDataListener receiveDataListener, final int action) {
		RequestParams params = new RequestParams();
		JSONObject json = new JSONObject();
		try {
			// The body repeats demandId and demandType, while the path carries demandId and
			// shareId. For example, "12" and shareId 0 give collect_demand_url + "12/0".
			json.put("demandId", demandId);
			json.put("demandType", demandType);
			String requestJson = json.toString();
			params.setBodyEntity(new StringEntity(requestJson, "utf-8"));
			post(params, collect_demand_url + demandId+"/"+shareId,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception,
								String msg) {
							receiveDataListener.onFile(action, msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							String result = response.result;
							// Same success test as deleteDemand: notifInfo must equal "success",
							// or false is reported.
							boolean success = false;
							try {
								JSONObject json = new JSONObject(result);
								String info = json.getJSONObject(
										"notification").getString("notifInfo");
								if (info.equals("success")) {
									success = true;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							receiveDataListener.onReceive(action, "", "",
									success);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消收藏需求
	 * 
	 * @param demandId
	 * @param receiveDataListener
	 */
	public void cancleCollectDemand(String demandId,
			final MyReceiveDataListener receiveDataListener,final int action) {
		RequestParams params = new RequestParams();
		// Cancelling is a DELETE on the collect path with only the demand id and no shareId
		// segment, unlike collectDemand.
		String url = collect_demand_url + demandId;
		Log.e("取消收藏传递参数：", url);
		delete(params, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// The notifInfo text, or "" when the reply is unreadable, is forwarded instead of
				// a boolean.
				String result = "";
				try {
					JSONObject json = new JSONObject(response.result);
					result = json.getJSONObject("notification").getString(
							"notifInfo");
					Log.e("取消收藏返回：", result);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(action, "", "", result);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		});
	}

	/**
	 * 举报需求
	 * 
	 * @param content
	 * @param phone
	 * @param reason
	 * @param demandId
	 * @param myReceiveDataListener
	 */
	public void reportDemandMessage(String content, String phone,
			String reason, String demandId,
			final MyReceiveDataListener myReceiveDataListener, final int action) {
		JSONObject json = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			json.put("content", content);
			// The phone argument is sent under the key "contact", and demandId goes both in the
			// body and at the end of the path. Build errors are only printed, so the listener may
			// not be called.
			json.put("contact", phone);
			json.put("reason", reason);
			json.put("demandId", demandId);
			String requestStr = json.toString();
			params.setBodyEntity(new StringEntity(requestStr, "utf-8"));
			post(params, report_demand_url+demandId,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception,
								String msg) {
							myReceiveDataListener.onFile(action, msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							// The raw reply string is returned with empty code and msg.
							String result = response.result;
							myReceiveDataListener.onReceive(action, "", "",
									result);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 提交评论
	 * 
	 * @param demandId
	 * @param visable
	 * @param content
	 * @param ownerId
	 * @param demanderType
	 * @param myReceiveDataListener
	 * @param action
	 */
	public void commitComment(String demandId, int visable, String content,
			String ownerId, String ownerName, int demanderType, String toId,
			String targetUserId, String targetUserName, String createTime,
			String id, final MyReceiveDataListener myReceiveDataListener,
			final int action) {
		JSONObject json = new JSONObject();
		RequestParams params = new RequestParams();
		try {
			// Some parameter names differ from the JSON keys: visable is sent as "visible" and
			// demanderType as "demandType". The comment is posted to commit_comment_url +
			// demandId.
			json.put("id",id);
			json.put("ownerId", ownerId);
			json.put("ownerName", ownerName);
			json.put("createTime", createTime);
			json.put("content", content);
			json.put("demandId", demandId);
			json.put("visible", visable);
			json.put("toId", toId);
			json.put("demandType", demanderType);
			json.put("targetUserId", targetUserId);
			json.put("targetUserName", targetUserName);
			String requestStr = json.toString();
			params.setBodyEntity(new StringEntity(requestStr, "utf-8"));
			post(params, commit_comment_url + demandId,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception,
								String msg) {
							myReceiveDataListener.onFile(action, msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							// The reply is passed on unparsed, so the caller decodes any new
							// comment id itself.
							String result = response.result;
							myReceiveDataListener.onReceive(action, "", "",
									result);
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取评论列表
	 * 
	 * @param demandId
	 * @param size
	 * @param myReceiveDataListener
	 */
	public void getDemandCommentList(String demandId, int size,
			final MyReceiveDataListener myReceiveDataListener, final int tag) {
		// The path is demandId then size, e.g. "42" and 10 give get_comment_list_url + "42/10".
		String url = get_comment_list_url + demandId + "/" + size;
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				// A callback whose action differs from tag is ignored without any listener call.
				if (action == tag) {
					List<DemandComment> list = new ArrayList<DemandComment>();
					;
					try {
						// responseData is read as a string and reparsed as an array, so this works
						// whether the server sends an array or the text of one.
						String string = new JSONObject(result)
								.getString("responseData");
						JSONArray array = new JSONArray(string);
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = (JSONObject) array.get(i);
							DemandComment comment = new DemandComment();
							comment.content = object.getString("content");
							comment.demandId = object.getString("demandId");
							comment.id = object.getString("id");
							comment.ownerId = object.getString("ownerId");
							comment.ownerName = object.getString("ownerName");
							comment.visable = object.getInt("visible");
							comment.picPath = object.getString("picPath");
							comment.createTime = object.getString("createTime");
							comment.targetUserName = object
									.getString("targetUserName");
							// targetUserId is read as a long while the other ids are strings. Any
							// absent or mistyped field, picPath included, aborts the whole list
							// and reports onFile with tag.
							comment.targetUserId = object.getLong("targetUserId");
							list.add(comment);
						}
						myReceiveDataListener
								.onReceive(tag, "" + code, msg, list);
					} catch (Exception e) {
						e.printStackTrace();
						myReceiveDataListener.onFile(tag, "解析错误");
					}
				}
			}

			@Override
			public void onFailure(int action, String msg) {
				myReceiveDataListener.onFile(action, msg);
			}
		}, tag);
	}

	/**
	 * 获取评论列表总数
	 * 
	 * @param demandId
	 * @param receiveDataListener
	 * @param tag
	 */
	public void getCommentListTotalCount(String demandId,
			final MyReceiveDataListener receiveDataListener, final int tag) {
		String url = get_comment_list_total_count_url + demandId;
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				// Only a callback for tag is handled. A parse error still goes through onReceive
				// with null as the count, so callers must check for null rather than wait for
				// onFile.
				if (action == tag) {
					try {
						String size = new JSONObject(result)
								.getString("responseData");
						// The count is forwarded as the text of responseData, not as a number.
						receiveDataListener.onReceive(tag, "", "", size);
					} catch (JSONException e) {
						e.printStackTrace();
						receiveDataListener.onReceive(tag, "", "", null);
					}
				}
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		}, tag);
	}

	public void getMyKnowledgeCount(
			final MyReceiveDataListener myReceiveDataListener, final int mAction) {
		urlConnectionGet(get_my_knowledge_count_url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				// num defaults to "0" and is replaced by responseData only when notifInfo is
				// "success", so a failed or malformed reply reports "0" through onReceive.
				// res_code holds notifCode whenever it could be read.
				String num = "0";
				String res_code = "";
				Log.i("张三", "getMyKnowledgeCount = " + result);
				try {
					JSONObject object = new JSONObject(result);
					JSONObject notification = object
							.getJSONObject("notification");
					String info = notification.getString("notifInfo");
					res_code = notification.getString("notifCode");
					if (info.equals("success")) {
						num = object.getString("responseData");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// mAction, not the callback's action, is reported here and on failure.
				myReceiveDataListener.onReceive(mAction, res_code, msg, num);
			}

			@Override
			public void onFailure(int action, String msg) {
				myReceiveDataListener.onFile(mAction, msg);
			}
		}, mAction);

	}

	/**
	 * 获取我的需求总和
	 * 
	 * @param myReceiveDataListener
	 * @param mAction
	 */
	public void getMyDemandCount(
			final MyReceiveDataListener myReceiveDataListener, final int mAction) {
		Log.i("张三", "获取我的需求数量");
		urlConnectionGet(get_my_demand_count_url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				// Same scheme as getMyKnowledgeCount on the demand count endpoint: "0" unless
				// notifInfo is "success", reported with mAction.
				String num = "0";
				String res_code = "";
				Log.i("张三", "getMyDemandCount = " + result);
				try {
					JSONObject object = new JSONObject(result);
					JSONObject notification = object
							.getJSONObject("notification");
					String info = notification.getString("notifInfo");
					res_code = notification.getString("notifCode");
					if (info.equals("success")) {
						num = object.getString("responseData");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				myReceiveDataListener.onReceive(mAction, res_code, msg, num);
			}

			@Override
			public void onFailure(int action, String msg) {
				myReceiveDataListener.onFile(mAction, msg);
			}
		}, mAction);
	}

	/**
	 * 获取我的需求列表
	 * 
	 * @param type
	 * @param index
	 * @param size
	 * @param myReceiveDataListener
	 */
	public void getMyDemandList(int type, int index, int size, String keyword,
			final MyReceiveDataListener myReceiveDataListener, final int action) {
		RequestParams params = new RequestParams();
		JSONObject json = new JSONObject();
		try {
			// The body keys are type, keywords, index and size, with keyword sent under the plural
			// key. A null keyword leaves the key out, since JSONObject.put with a null value
			// removes the mapping.
			json.put("type", type);
			json.put("keywords", keyword);
			json.put("index", index);
			json.put("size", size);
			String requestStr = json.toString();
			params.setBodyEntity(new StringEntity(requestStr,"utf-8"));
			post(params, get_my_demand_list_url,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException exception,
								String msg) {
							myReceiveDataListener.onFile(action, msg);
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							try {
								// Like getDemandList, this forwards responseData as a string
								// together with the status code. Exceptions here go to onFile with
								// "解析错误", while failures building the request use "解析失败".
								String respose = new JSONObject(response.result)
										.getString("responseData");
								myReceiveDataListener.onReceive(action,
										"" + response.statusCode, "", respose);
							} catch (Exception e) {
								e.printStackTrace();
								myReceiveDataListener.onFile(action, "解析错误");
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			myReceiveDataListener.onFile(action, "解析失败");
		}

	}

	/**
	 * 需求模块获取标签列表
	 * 
	 * @param tagType
	 * @param myReceiveDataListener
	 */
	public void getDemandMyTagList(int tagType,
			final MyReceiveDataListener myReceiveDataListener, final int action) {
		String token = App.getSessionID();
		// tagType and the session token are the query parameters, and the reply must be a bare
		// array of tag objects.
		String url = get_demand_my_tag_list_url + "?access_token=" + token
				+ "&tagType=" + tagType;
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				List<LabelData> myLabels = new ArrayList<LabelData>();
				;
				try {
					JSONArray array = new JSONArray(result);
					for (int i = 0; i < array.length(); i++) {
						LabelData data = new LabelData();
						JSONObject object = (JSONObject) array.get(i);
						String id = object.getString("id");
						String tagName = object.getString("tagName");
						int tagType = object.getInt("tagType");
						// The id arrives as text and is parsed to a long; a non-numeric id is
						// caught by the broad catch and reported through onFile, discarding all
						// tags.
						data.id = Long.parseLong(id);
						data.tag = tagName;
						myLabels.add(data);
					}
					myReceiveDataListener.onReceive(action, "", "", myLabels);
				} catch (Exception e) {
					e.printStackTrace();
					myReceiveDataListener.onFile(action, "解析失败");
				}
			}

			@Override
			public void onFailure(int action, String msg) {
				myReceiveDataListener.onFile(action, msg);
			}
		}, action);
	}

	/**
	 * 创建新的需求标签
	 * 
	 * @param tagName
	 * @param tagType
	 * @param myReceiveDataListener
	 * @param action
	 */
	public void createNewDemandTag(final String tagName, int tagType,
			final MyReceiveDataListener myReceiveDataListener, final int action) {
		String token = App.getSessionID();
		// Uri.encode escapes the tag name, so spaces and non-ASCII text survive as a query value;
		// the token is appended unencoded.
		String url = create_demand_tag_url + "?access_token=" + token
				+ "&tagType=" + tagType + "&tagName=" + Uri.encode(tagName);
		RequestParams params = new RequestParams();
		// No body entity is set; every value travels in the query string.
		post(params, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				try {
					JSONObject object = new JSONObject(result);
					// The LabelData combines the server's new id with the name the caller passed
					// in, not with a name from the reply.
					String id = object.getString("id");
					LabelData data = new LabelData();
					data.id = Long.parseLong(id);
					data.tag = tagName;
					myReceiveDataListener.onReceive(action, "", "", data);
				} catch (JSONException e) {
					e.printStackTrace();
					myReceiveDataListener.onFile(action, "解释失败");
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				myReceiveDataListener.onFile(action, msg);
			}
		});
	}

	/**
	 * 我的且签下的资源列表
	 * 
	 * @param tagId
	 * @param receiveDataListener
	 * @param maction
	 */
	public void getTagResources(int start, int count, String tagId,
			String appKey, int type, final MyReceiveDataListener receiveDataListener,
			final int maction) {
		final String token = App.getSessionID();
		final String userId = App.getUserID();
		// tagId and appKey are appended without encoding, type goes out as sourceType, and userId
		// comes from App.
		String url = get_tag_resources_url + "?access_token=" + token
				+ "&userId=" + userId + "&appKey=" + appKey + "&tagId=" + tagId
				+ "&start=" + start + "&count=" + count + "&sourceType=" + type;
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				List<NeedItemData> list = null;
				try {
					JSONArray array = new JSONArray(result);
					// The list is created only after the body parses as an array, so a non-array
					// reply yields null. An error inside the loop keeps the items built before it,
					// and onReceive is called in every one of these cases.
					list = new ArrayList<NeedItemData>();
					for (int i = 0; i < array.length(); i++) {
						NeedItemData item = new NeedItemData();
						JSONObject object = (JSONObject) array.get(i);
						item.demandId = object.getString("sourceId");
						TitleData titleData = new TitleData();
						titleData.isVisable = true;
						titleData.value = object.getString("sourceTitle");
						item.title = titleData;
						item.createTime = object.getString("createAt");
						item.demandType = object.getInt("sourceType");
						list.add(item);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(maction, "" + code, msg, list);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(maction, msg);
			}
		}, maction);
	}

	public void updateTag(String name, String id, String appkey,
			final MyReceiveDataListener myReceiveDataListener, final int action) {
		String token = App.getSessionID();
		String userId = App.getUserID();
		// As in deleteFileById, the id is parsed before the request: a non-numeric id throws to
		// the caller, and "007" is sent as 7. The name is encoded before it is appended.
		String url = update_demand_tag_url + "?tagId=" + Long.parseLong(id)
				+ "&tagName=" + Uri.encode(name) + "&userId=" + userId + "&appKey="
				+ appkey + "&access_token=" + token;
		RequestParams params = new RequestParams();
		put(params, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// The reply's "result" boolean decides the outcome, and anything unreadable
				// reports false.
				boolean result = false;
				try {
					JSONObject object = new JSONObject(response.result);
					result = object.getBoolean("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				myReceiveDataListener.onReceive(action, "", "", result);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				myReceiveDataListener.onFile(action, msg);
			}
		});
	}

	/**
	 * 删除标签
	 * 
	 * @param tagId
	 * @param myReceiveDataListener
	 * @param action
	 */
	public void deleteTag(String tagId,
			final MyReceiveDataListener myReceiveDataListener, final int action) {
		String token = App.getSessionID();
		String url = delete_demand_tag_url + "?access_token=" + token
				+ "&tagId=" + tagId;
		RequestParams params = new RequestParams();
		delete(params, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				boolean isSuccess = false;
				try {
					JSONObject object = new JSONObject(response.result);
					// This reads a "success" boolean, not "result" as updateTag does; an
					// unreadable reply reports false.
					isSuccess = object.getBoolean("success");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				myReceiveDataListener
						.onReceive(action, "", "", isSuccess);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				myReceiveDataListener.onFile(action, msg);
			}
		});
	}

	/**
	 * 获取目录等级列表
	 * 
	 * @param receiveDataListener
	 * @param action
	 */
	public void getDirTypeList(final MyReceiveDataListener receiveDataListener,
			final int action) {
		// The raw reply text is passed on, and the token is the only query parameter.
		String url = get_dir_type_list_url + "?access_token="
				+ App.getSessionID();
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				receiveDataListener.onReceive(action, "" + code, msg, result);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		}, action);
	}

	/**
	 * 获取类似 1 治家 2 修身 3 处世 4 职场 根目录
	 * 
	 * @param rootType
	 *            1 2 3 4
	 * @param receiveDataListener
	 * @param maction
	 */
	public void getRootDirList(String rootType,
			final MyReceiveDataListener receiveDataListener, final int maction) {
		String url = get_root_dir_list_url + "?access_token="
				+ App.getSessionID() + "&rootType=" + rootType;
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				// Only a reply whose action equals maction reaches onReceive; others are dropped,
				// while failures are passed on with the callback's action.
				if (action == maction) {
					receiveDataListener.onReceive(action, "" + code, msg,
							result);
				}
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		}, maction);
	}

	/**
	 * 子目录
	 * 
	 * @param pid
	 * @param receiveDataListener
	 * @param maction
	 */
	public void getChildrenDirList(String pid,
			final MyReceiveDataListener receiveDataListener, final int maction) {
		// pid fills the pId query value unencoded; the reply is handled as in getRootDirList.
		String url = get_children_dir_list_url + "?access_token="
				+ App.getSessionID() + "&pId=" + pid;
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				if (action == maction) {
					receiveDataListener.onReceive(action, "" + code, msg,
							result);
				}
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		}, maction);
	}

	/**
	 * 知识模块获取全部目录树
	 * 
	 * @param typeId
	 * @param directoryId
	 * @param receiveDataListener
	 * @param maction
	 */
	public void getAllDirList(String typeId, long directoryId,
			final MyReceiveDataListener receiveDataListener, final int maction) {
		// The query carries only typeId and directoryId, and no session token is added.
		String url = get_all_dir_list_url + "?typeId=" + typeId
				+ "&directoryId=" + directoryId;
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				if (action == maction) {
					receiveDataListener.onReceive(action, "" + code, msg,
							result);
				}
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		}, maction);
	}
	
	/**
	 * 创建根目录
	 * 
	 * @param receiveDataListener
	 * @param action
	 */
	public void createRootDir(String name, String rootType,
			final MyReceiveDataListener receiveDataListener, final int action) {
		// The name is escaped with Uri.encode, while rootType and the token are appended raw; no
		// body entity is set.
		String url = create_root_dir_url + "?access_token="
				+ App.getSessionID() + "&rootType=" + rootType + "&name="
				+ Uri.encode(name);
		RequestParams params = new RequestParams();
		post(params, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				try {
					JSONObject object = new JSONObject(result);
					Object obj = object.get("responseData");
					JSONObject object2 = (JSONObject) object
							.get("notification");
					// notifCode and notifInfo are cast to String, and they become the code and msg
					// arguments passed to the listener.
					String code = (String) object2.get("notifCode");
					String msg = (String) object2.get("notifInfo");
					// JSON null in responseData prints as "null", and so does the string "null";
					// both are reported as a null data argument. Any other value, such as an
					// object or a number, is passed as the raw org.json value.
					if (obj.toString().equals("null")) {
						receiveDataListener.onReceive(action, code, msg, null);
					} else {
						receiveDataListener.onReceive(action, code, msg, obj);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					receiveDataListener.onFile(action, "解析错误");
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		});

	}

	/**
	 * 创建子目录
	 * 
	 * @param name
	 * @param pid
	 * @param rootType
	 * @param receiveDataListener
	 * @param action
	 */
	public void createChildrenDir(String name, String pid, String rootType,
			final MyReceiveDataListener receiveDataListener, final int action) {
		// This follows createRootDir, with the parent id added as pId after the encoded name.
		String url = create_children_dir_url + "?access_token="
				+ App.getSessionID() + "&rootType=" + rootType + "&name="
				+ Uri.encode(name) + "&pId=" + pid;
		RequestParams params = new RequestParams();
		post(params, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				try {
					JSONObject object = new JSONObject(result);
					Object obj = object.get("responseData");
					JSONObject object2 = (JSONObject) object
							.get("notification");
					String code = (String) object2.get("notifCode");
					String msg = (String) object2.get("notifInfo");
					if (obj.toString().equals("null")) {
						receiveDataListener.onReceive(action, code, msg, null);
					} else {
						receiveDataListener.onReceive(action, code, msg, obj);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					receiveDataListener.onFile(action, "解析错误");
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		});
	}

	/**
	 * 删除文件夹
	 * 
	 * @param id
	 * @param receiveDataListener
	 * @param action
	 */
	public void deleteDir(String id,
			final MyReceiveDataListener receiveDataListener, final int action) {
		String url = delete_dir_url + "?access_token=" + App.getSessionID()
				+ "&directoryId=" + id;
		RequestParams params = new RequestParams();
		delete(params, url, new RequestCallBack<String>() {
			boolean isSuccess = false;

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				try {
					String result = response.result;
					JSONObject object = new JSONObject(result);
					Object obj = object.get("responseData");
					JSONObject object2 = (JSONObject) object
							.get("notification");
					String code = (String) object2.get("notifCode");
					String msg = (String) object2.get("notifInfo");
					// The raw responseData value goes through onReceive unchanged, JSONObject.NULL
					// included, with notifCode and notifInfo as code and msg.
					receiveDataListener.onReceive(action, code, msg, obj);
				} catch (JSONException e) {
					e.printStackTrace();
					receiveDataListener.onFile(action, "解析错误");
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		});
	}

	/**
	 * 修改目录名称
	 * 
	 * @param id
	 * @param name
	 * @param receiveDataListener
	 * @param action
	 */
	public void updateDirName(String id, String name,
			final MyReceiveDataListener receiveDataListener, final int action) {
		String url = update_dir_name_url + "?access_token="
				+ App.getSessionID() + "&directoryId=" + id + "&name="
				+ Uri.encode(name);
		RequestParams params = new RequestParams();
		// A POST whose values all travel in the query string, with the new name escaped by
		// Uri.encode.
		post(params, url, new RequestCallBack<String>() {
			boolean isSuccess = false;

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				try {
					JSONObject object = new JSONObject(result);
					// The reply's "success" boolean decides the result, and an unreadable reply
					// reports false.
					isSuccess = object.getBoolean("success");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(action, "", "", isSuccess);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);

			}
		});
	}

	public void getDirResourcesList(String id,
			final MyReceiveDataListener receiveDataListener, final int maction) {
		// The fields parameter requests the five keys the loop below reads. For example, directory
		// "8" gives
		// "...?access_token=<token>&directoryId=8&fields=id,sourceId,sourceType,sourceTitle,createAt".
		String extra = "&fields=id,sourceId,sourceType,sourceTitle,createAt";
		String url = get_dir_resources_url + "?access_token="
				+ App.getSessionID() + "&directoryId=" + id + extra;
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				// The list starts empty, so a bad reply gives an empty or partial list, never
				// null, and onReceive is used either way.
				List<DirResourceModle> list = new ArrayList<DirResourceModle>();
				try {
					JSONArray array = new JSONArray(result);
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = (JSONObject) array.get(i);
						DirResourceModle modle = new DirResourceModle();
						modle.id = object.getString("id");
						modle.sourceId = object.getString("sourceId");
						modle.sourceTitle = object.getString("sourceTitle");
						modle.createAt = object.getString("createAt");
						modle.sourceType = object.getInt("sourceType");
						list.add(modle);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(action, "" + code, msg, list);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		}, maction);
	}

	/**
	 * 获取未分组的知识
	 * 
	 * @param index
	 * @param size
	 * @param receiveDataListener
	 * @param maction
	 */
	public void getKnowledgeUnGroupResourcesList(int index, int size,
			final MyReceiveDataListener receiveDataListener, final int maction) {
		String url = get_knowledge_ungroup_dir_resources_url + "/" + index
				+ "/" + size;
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
			}

			@Override
			public void onFailure(int action, String msg) {
			}
		}, maction);
	}

	/**
	 * 创建新知识
	 * 
	 * @param json
	 * @param receiveDataListener
	 * @param action
	 */
	public void createKnowledge(String json,
			final MyReceiveDataListener receiveDataListener, final int action) {
		RequestParams params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(json, "utf-8"));
			// The caller's JSON is posted as the new knowledge body.
			post(params, create_knowledge_url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					receiveDataListener.onFile(action, msg);
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					String result = response.result;
					Log.e("创建知识返回数据：", result);
					String id = "";
					try {
						JSONObject object = new JSONObject(result);
						// The new knowledge id comes from responseData; an unreadable reply still
						// calls onReceive, with "" as the id.
						id = object.getString("responseData");
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					receiveDataListener.onReceive(action, "", "", id);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			receiveDataListener.onFile(action, "解析错误");
		}
	}

	/**
	 * 更新知识
	 * 
	 * @param json
	 * @param receiveDataListener
	 * @param action
	 */
	public void updateKnowledge(String json,
			final MyReceiveDataListener receiveDataListener, final int action) {
		RequestParams params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(json, "utf-8"));
			// An update is a PUT on the URL createKnowledge POSTs to. The listener gets notifInfo,
			// or "" if it could not be read.
			put(params, create_knowledge_url, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException exception, String msg) {
					receiveDataListener.onFile(action, msg);
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					String result = response.result;
					Log.e("更新知识返回：", result);
					String success = "";
					try {
						JSONObject object = new JSONObject(result);
						JSONObject obj = object.getJSONObject("notification");
						success = obj.getString("notifInfo");
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					receiveDataListener.onReceive(action, "", "", success);
				}
			});
		} catch (Exception e) {
			receiveDataListener.onFile(action, "解析错误");
		}
	}

	/**
	 * 获取知识详情
	 * 
	 * @param id
	 * @param receiveDataListener
	 * @param action
	 */
	public void getKnowledgeDetail(long id,long shareId, int columnId,
			final MyReceiveDataListener receiveDataListener, final int action) {
		String url = null;
		Log.e("ZDM","接口getKnowledgeDetail 分享id:"+shareId);
		// With shareId 0 the path is plain, e.g. id 5 and columnId 3 give get_knowledge_detail_url
		// + "5/3". Otherwise id, columnId and shareId are joined with commas, as in "5,3,9",
		// Base64-encoded and appended to the shareAsso URL.
		if (shareId==0) {
			url= get_knowledge_detail_url + id + "/" + columnId;
		}else {
			String parameter=id+","+columnId+","+shareId;
			String encode =new String(Base64.encode(parameter.getBytes()));
			url=get_knowledge_detail_relation_url+encode;
		}
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				// Parse errors, Gson ones included, leave bean null and response_code empty, and
				// are still reported through onReceive rather than onFile. A fresh Gson is used
				// here instead of the inherited one.
				KnowledgeCreateBean bean = null;
				String response_code = "";
				try {
					Log.e("获取知识详情：", result);
					JSONObject object = new JSONObject(result);
					String string = object.getString("responseData");
					response_code = object.getJSONObject("notification")
							.getString("notifCode");
					Gson gson = new Gson();
					bean = gson.fromJson(string, KnowledgeCreateBean.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(action, response_code, msg, bean);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		}, action);
	}

	public void deleteKnowledge(long id, int columnId,
			final MyReceiveDataListener receiveDataListener, final int action) {
		// The path is the knowledge base plus id and columnId with the DELETE verb; success is
		// true only on notifInfo "success".
		String url = create_knowledge_url + "/" + id + "/" + columnId;
		RequestParams params = new RequestParams();
		delete(params, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				boolean success = false;
				String result = response.result;
				try {
					JSONObject json = new JSONObject(result);
					String info = json.getJSONObject("notification").getString(
							"notifInfo");
					if (info.equals("success")) {
						success = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(action, "", "", success);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		});
	}

	/**
	 * 收藏知识
	 * 
	 * @param id
	 * @param receiveDataListener
	 * @param action
	 */
	public void collectKnowledge(long id,long shareId, String columnId,
			final MyReceiveDataListener receiveDataListener, final int action) {
		// The path carries id, columnId and shareId, e.g. 5, "3" and 0 give collect_knowledge_url
		// + "5/3/0".
		String url = collect_knowledge_url + id + "/" + columnId+"/"+shareId;
		RequestParams params = new RequestParams();
		post(params, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				String info = "";
				String code = "";
				try {
					JSONObject object = new JSONObject(result);
					JSONObject notification = object
							.getJSONObject("notification");
					info = notification.getString("notifInfo");
					code = notification.getString("notifCode");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// notifInfo travels in the msg position and notifCode as code, with "" as data;
				// both stay "" if the reply could not be read.
				receiveDataListener.onReceive(action, code, info, "");
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		});
	}

	/**
	 * 取消收藏知识
	 * 
	 * @param id
	 * @param receiveDataListener
	 * @param action
	 */
	public void cancelCollectKnowledge(long id, String columnId,
			final MyReceiveDataListener receiveDataListener, final int action) {
		// Cancelling drops the shareId segment and uses DELETE; the reply is reported as in
		// collectKnowledge.
		String url = collect_knowledge_url + id + "/" + columnId;
		RequestParams params = new RequestParams();
		delete(params, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				String info = "";
				String code = "";
				try {
					JSONObject object = new JSONObject(result);
					JSONObject notification = object
							.getJSONObject("notification");
					info = notification.getString("notifInfo");
					code = notification.getString("notifCode");
				} catch (Exception e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(action, code, info, "");
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		});
	}

	public void getKnowledgeCommentList(long id, int columnId,
			final MyReceiveDataListener receiveDataListener, final int action) {
		// Only the knowledge id goes into the path. The list is null if responseData cannot be
		// read, and partial if an element fails midway.
		String url = get_knowledge_comment_list_url + id;
		urlConnectionGet(url, new JRequestCallback() {

			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				List<KnowledgeComment> list = null;
				try {
					String string = new JSONObject(result)
							.getString("responseData");
					JSONArray array = new JSONArray(string);
					list = new ArrayList<KnowledgeComment>();
					for (int i = 0; i < array.length(); i++) {
						KnowledgeComment kComment = new KnowledgeComment();
						JSONObject object2 = (JSONObject) array.get(i);
						kComment.knowledgeId = object2.getLong("knowledgeId");
						kComment.content = object2.getString("content");
						kComment.createtime = object2.getString("createTime");
						// The comment id is read as a string and then parsed, so an id sent as a
						// number or as quoted digits both work; the broad catch also covers
						// NumberFormatException.
						kComment.id = Long.parseLong(object2.getString("id"));
						kComment.ownerName = object2.getString("ownerName");
						kComment.pic=object2.getString("pic");
						kComment.ownerId = object2.getLong("ownerId");
						kComment.targetUid=object2.getLong("targetUid");
						kComment.targetUName=object2.getString("targetUName");
						list.add(kComment);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(action, "" + code, msg, list);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		}, action);
	}

	/**
	 * 添加知识评论
	 * 
	 * @param json
	 * @param receiveDataListener
	 * @param action
	 */
	public void addKnowledgeComment(final String json, long id,
			final MyReceiveDataListener receiveDataListener, final int action) {
		String url = add_knowledge_comment_url + id;
		RequestParams params = new RequestParams();
		try {
			// The caller's json is both the request body and, on success, the source of the fields
			// of the returned comment.
			params.setBodyEntity(new StringEntity(json, "utf-8"));
			post(params, url, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> response) {
					String result = response.result;
					KnowledgeComment kComment = null;
					try {
						JSONObject object = new JSONObject(result);
						String info = object.getJSONObject("notification")
								.getString("notifInfo");
						// A comment object is built only on notifInfo "success", from the new id
						// in responseData and the fields of the json the caller sent. Otherwise,
						// or on any error, the listener receives null.
						if (info.equals("success")) {
							String id = object.getString("responseData");
							kComment = getCommentObject(id, json);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					receiveDataListener.onReceive(action, "", "", kComment);
				}

				@Override
				public void onFailure(HttpException exception, String msg) {
					receiveDataListener.onFile(action, msg);
				}
			});
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds a comment locally. The id is parsed to a long, so a non-numeric id throws
	 * NumberFormatException to the caller. A missing ownerName, createTime or content stops the
	 * filling at that point and returns what was set so far.
	 */
	protected KnowledgeComment getCommentObject(String id, String json) {
		KnowledgeComment kComment = new KnowledgeComment();
		kComment.id = Long.parseLong(id);
		try {
			JSONObject object = new JSONObject(json);
			kComment.ownerName = object.getString("ownerName");
			kComment.createtime = object.getString("createTime");
			kComment.content = object.getString("content");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return kComment;
	}

	public void getUserKnowledgeList(int start, int size,
			final MyReceiveDataListener receiveDataListener, final int action) {
		String url = get_user_knowledge_list_url + start + "/" + size;
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
			}
			@Override
			public void onFailure(int action, String msg) {
			}
		}, action);
	}

	public void getKnowledegeTagNameById(List<Long> tagIds,
			final MyReceiveDataListener receiveDataListener, final int action) {
		// The tag ids become the array body, e.g. the ids 4 and 9 become "[4,9]".
		JSONArray jsonArray = new JSONArray(tagIds);
		String jString = jsonArray.toString();
		Log.i("张三", "long id  = " + jString);
		RequestParams params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(jString, "utf-8"));
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		post(params, get_tag_name_by_id_url, new RequestCallBack<String>() {
			// The list lives on the callback object. It stays null if responseData is not an
			// array, and a failure midway leaves the entries read so far.
			List<TagData> tagList = null;

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				try {
					JSONArray array = new JSONObject(response.result)
							.getJSONArray("responseData");
					tagList = new ArrayList<TagData>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object2 = (JSONObject) array.get(i);
						TagData tagData = new TagData();
						tagData.id = object2.getString("id");
						tagData.name = object2.getString("tagName");
						tagList.add(tagData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(action, "", "", tagList);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		});
	}

	public void getKnowledgeDirNameById(List<String> tagIds,
			final MyReceiveDataListener receiveDataListener, final int action) {
		// Same flow as getKnowledegeTagNameById for directory ids given as strings, such as
		// ["8","9"]; each reply entry supplies name and id.
		JSONArray jsonArray = new JSONArray(tagIds);
		String jString = jsonArray.toString();
		RequestParams params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(jString, "utf-8"));
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		post(params, get_dir_name_by_id_url, new RequestCallBack<String>() {
			List<CatalogData> tagList = null;

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				try {
					JSONArray array = new JSONObject(response.result)
							.getJSONArray("responseData");
					tagList = new ArrayList<CatalogData>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object2 = (JSONObject) array.get(i);
						CatalogData catalogData = new CatalogData();
						catalogData.name = object2.getString("name");
						catalogData.id = object2.getString("id");
						tagList.add(catalogData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(action, "", "", tagList);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		});
	}

	public void getColumnList(int pid,
			final MyReceiveDataListener receiveDataListener, final int action) {
		RequestParams params = new RequestParams();
		JsonObject object = new JsonObject();
		// The body is {"pid":N} with the parent column id.
		object.addProperty("pid", pid);
		String json = object.toString();
		try {
			params.setBodyEntity(new StringEntity(json, "utf-8"));
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		post(params, get_column_list_url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				List<Column> list = null;
				try {
					JSONArray jsonArray = new JSONObject(response.result)
							.getJSONArray("responseData");
					list = new ArrayList<Column>();
					for (int i = 0; i < jsonArray.length(); i++) {
						Column column = new Column();
						JSONObject jsObject = (JSONObject) jsonArray.get(i);
						column.setId(jsObject.getInt("id"));
						column.setColumnname(jsObject.getString("columnname"));
						column.setParentId(jsObject.getLong("parentId"));
						column.setPathName(jsObject.getString("pathName"));
						column.setSubscribeCount(jsObject.getInt("subscribeCount"));
						column.setColumnLevelPath(jsObject.getString("columnLevelPath"));
						column.setCreatetime(jsObject.getString("createtime"));
						column.setUpdateTime(jsObject.getString("updateTime"));
						column.setUserId(jsObject.getLong("userId"));
						column.setType(jsObject.getInt("type"));
						column.setUserOrSystem(jsObject.getInt("userOrSystem"));
						// delStatus is narrowed to a byte, and sysColId and tags are set to ""
						// instead of being read from the reply. Any missing field ends the loop,
						// leaving the columns read so far.
						column.setDelStatus((byte) jsObject.getInt("delStatus"));
						column.setSysColId("");
						column.setTags("");
						column.setOrderNum(jsObject.getInt("orderNum"));
						list.add(column);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				receiveDataListener.onReceive(action, "", "", list);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);

			}
		});
	}

	public void getKnowledgeListByColumnId(long columnId, int start, int size,
			final MyReceiveDataListener receiveDataListener, int action) {
		// The path is columnId, start and size; this overload shares its base URL with the
		// six-segment overload below.
		String url = get_knowledge_list_by_columnId_url + columnId + "/"
				+ start + "/" + size;
		urlConnectionGet(url, new JRequestCallback() {
			// list is a field of the callback, null until responseData parses as an array; entries
			// keep their order from the reply.
			List<KnowledgeListBean> list;

			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				try {
					JSONArray jsonArray = new JSONObject(result)
							.getJSONArray("responseData");
					list = new ArrayList<KnowledgeListBean>();
					for (int i = 0; i < jsonArray.length(); i++) {
						KnowledgeListBean bean = new KnowledgeListBean();
						JSONObject jsobject = (JSONObject) jsonArray.get(i);
						bean.knowledgeId = jsobject.getLong("knowledgeId");
						bean.createDate = jsobject.getString("createDate");
						bean.contentDesc = jsobject.getString("contentDesc");
						bean.title = jsobject.getString("title");
						bean.pictureId = jsobject.getString("pictureId");

						list.add(bean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(action, "" + code, msg, list);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		}, action);

	}

	/**
	 * 按专栏获取知识列表，路径为 {type}/{columnId}/{source}/{page}/{size}/{total}
	 * 
	 * @param type
	 * @param columnId
	 * @param page
	 * @param size
	 * @param total
	 * @param source
	 * @param receiveDataListener
	 * @param action
	 */
	public void getKnowledgeListByColumnId(int type, long columnId, int page,
			int size, int total, int source,
			final MyReceiveDataListener receiveDataListener, int action) {
		// For example, type 1, columnId 12, source 0, page 2, size 20 and total 0 give
		// get_knowledge_list_by_columnId_url + "1/12/0/2/20/0". source sits between columnId and
		// page, not in parameter order.
		String url = get_knowledge_list_by_columnId_url + type + "/" + columnId
					+"/"+source+"/"+ page + "/" + size + "/" + total;
		urlConnectionGet(url, new JRequestCallback() {
			LookKnowlegeListBean data;
			List<KnowledgeListBean> list;

			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				try {
					// Here responseData is an object with totalCount and list, unlike the bare
					// array the other overload reads.
					JSONObject responseData = new JSONObject(result)
							.getJSONObject("responseData");
					int total = responseData.getInt("totalCount");
					JSONArray jsonArray = responseData.getJSONArray("list");
					list = new ArrayList<KnowledgeListBean>();
					for (int i = 0; i < jsonArray.length(); i++) {
						KnowledgeListBean bean = new KnowledgeListBean();
						JSONObject jsobject = (JSONObject) jsonArray.get(i);
						bean.knowledgeId = jsobject.getLong("knowledgeId");
						bean.createDate = jsobject.getString("createDate");
						bean.contentDesc = jsobject.getString("contentDesc");
						bean.title = jsobject.getString("title");
						// pictureId is copied from coverPic only when coverPic contains "http";
						// otherwise it keeps the bean's default.
						if (jsobject.getString("coverPic").contains("http")) {
							bean.pictureId = jsobject.getString("coverPic");
						}

						bean.columnId = jsobject.getString("columnId");
						bean.type = jsobject.getInt("type");
						bean.createUserName=jsobject.getString("createUserName");
						bean.readCount=jsobject.getLong("readCount");
						list.add(bean);
					}
					data = new LookKnowlegeListBean();
					data.setTotal(total);
					data.setList(list);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// data is created only after the whole list parses, so any error delivers null
				// data through onReceive.
				receiveDataListener.onReceive(action, "" + code, msg, data);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		}, action);

	}

	public void deleteColumnById(long id,
			final MyReceiveDataListener receiveDataListener, final int action) {
		JsonObject jsonObject = new JsonObject();
		// The body is {"id":<id>}, and the reply's responseData boolean is reported; an unreadable
		// reply reports false.
		jsonObject.addProperty("id", id);
		String json = jsonObject.toString();
		RequestParams params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(json, "utf-8"));
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		post(params, delete_column_url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				boolean deleteDone = false;
				try {
					deleteDone = new JSONObject(response.result)
							.getBoolean("responseData");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(action, "", "", deleteDone);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		});

	}

	public void getAllColumnList(
			final MyReceiveDataListener receiveDataListener, final int mAction) {
		urlConnectionGet(get_all_column_list_url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				List<Column> list = null;
				try {
					JSONArray jsonArray = new JSONObject(result)
							.getJSONArray("responseData");
					list = new ArrayList<Column>();
					for (int i = 0; i < jsonArray.length(); i++) {
						Column column = new Column();
						JSONObject jsObject = (JSONObject) jsonArray.get(i);
						column.setId(jsObject.getInt("id"));
						column.setColumnname(jsObject.getString("columnname"));
						// Only id, name, parent, path, type and subscriber count are filled, with
						// parentId read as an int here.
						column.setParentId(jsObject.getInt("parentId"));
						column.setPathName(jsObject.getString("pathName"));
						column.setType(jsObject.getInt("type"));
						column.setSubscribeCount(jsObject.getInt("subscribeCount"));
						list.add(column);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(mAction, "" + code, msg, list);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(mAction, msg);
			}
		}, mAction);
	}

	public void subscribeColumn(List<Column> columns,
			final MyReceiveDataListener receiveDataListener, final int action) {
		RequestParams params = new RequestParams();
		// The Column objects are sent as Gson serialises them, as an array body. responseData must
		// be a boolean, else false is reported.
		String json = new Gson().toJson(columns);
		try {
			params.setBodyEntity(new StringEntity(json, "utf-8"));
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		post(params, subscribe_column_url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				boolean result = false;
				try {
					result = new JSONObject(response.result)
							.getBoolean("responseData");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(action, "", "", result);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		});

	}

	@SuppressWarnings("unused")
	public void getMyAllKnowledgeList(int start, int size, String keyword,
			int total, final MyReceiveDataListener receiveDataListener, final int mAction) {
		// A null or empty keyword becomes "null", and URLEncoder then escapes it. For example,
		// start 0, size 20, total 0 and keyword "a b" give get_my_all_knowledge_list_url +
		// "0/20/0/a+b".
		String s = keyword == null || TextUtils.isEmpty(keyword) ? "null"
				: keyword;
		String url = get_my_all_knowledge_list_url + start + "/" + size + "/"
				+ total + "/" + URLEncoder.encode(s);
		Log.i("张三", "getMyAllKnowledgeList url = "+url);
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				// The bean is created before parsing, so the listener gets a KnowledgeAllBean even
				// when the reply is unreadable, empty or partly filled.
				KnowledgeAllBean knowledgeAllBean=new KnowledgeAllBean();
				Log.i("张三", result);
				try {
					ArrayList<KnowledgeMini2> list = new ArrayList<KnowledgeMini2>();
					JSONObject jsonObject2=new JSONObject(result).getJSONObject("responseData");
					JSONArray jsonArray1 = jsonObject2.getJSONArray("list");
					// Entries without a "collected" field are marked not collected, because false
					// is passed as the default.
					list.addAll(convertJsonArrayToKnowledgeList(jsonArray1, false));
					int totalCount=jsonObject2.getInt("totalCount");
					knowledgeAllBean.totalCount=totalCount;
					knowledgeAllBean.list=list;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(mAction, "" + code, msg, knowledgeAllBean);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(mAction, msg);
			}
		}, mAction);
	}

	/**
	 * 我的创建的知识
	 * 
	 * @param start
	 * @param size
	 * @param receiveDataListener
	 * @param mAction
	 */
	@SuppressWarnings("unused")
	public void getMyCreateKnowledgeList(int start, int size, String keyword,
			final MyReceiveDataListener receiveDataListener, final int mAction) {
		String s = keyword == null || TextUtils.isEmpty(keyword) ? "null"
				: keyword;
		// The same path scheme without total, e.g. start 0, size 20 and no keyword give
		// get_my_create_knowledge_list_url + "0/20/null"; responseData must be an array.
		String url = get_my_create_knowledge_list_url + start + "/" + size
				+ "/" + URLEncoder.encode(s);
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				ArrayList<KnowledgeMini2> list = null;
				try {
					list = new ArrayList<KnowledgeMini2>();
					JSONArray jsonArray1 = new JSONObject(result)
							.getJSONArray("responseData");
					list.addAll(convertJsonArrayToKnowledgeList(jsonArray1,
							false));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(mAction, "" + code, msg, list);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(mAction, msg);
			}
		}, mAction);
	}

	/**
	 * 获取收藏的知识列表
	 * 
	 * @param start
	 * @param size
	 * @param receiveDataListener
	 * @param mAction
	 */
	@SuppressWarnings("unused")
	public void getMyCollectKnowledgeList(int start, int size, String keyword,
			final MyReceiveDataListener receiveDataListener, final int mAction) {
		String s = keyword == null || TextUtils.isEmpty(keyword) ? "null"
				: keyword;
		String url = get_my_collect_knowledge_list_url + start + "/" + size
				+ "/" + URLEncoder.encode(s);
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				ArrayList<KnowledgeMini2> list = null;
				try {
					list = new ArrayList<KnowledgeMini2>();
					JSONArray jsonArray1 = new JSONObject(result)
							.getJSONArray("responseData");
					// As in getMyCreateKnowledgeList, but true is passed as the collected default
					// for entries that lack the field.
					list.addAll(convertJsonArrayToKnowledgeList(jsonArray1,
							true));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				receiveDataListener.onReceive(mAction, "" + code, msg, list);
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(mAction, msg);
			}
		}, mAction);
	}

	/**
	 * 批量删除我的知识
	 * 
	 * @param knowIds
	 *            删除的id集合
	 * @param receiveDataListener
	 * @param action
	 */
	public void batchDeleteMyKnowledge(List<Long> knowIds,
			final MyReceiveDataListener receiveDataListener, final int action) {
		// The ids go out as a JSON array such as [5,6], sent with PUT rather than DELETE.
		JSONArray array = new JSONArray(knowIds);
		String json = array.toString();
		RequestParams params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(json, "utf-8"));
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		put(params, batch_delete_knowledge_url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				try {
					JSONArray jsonArray = new JSONObject(response.result)
							.getJSONArray("responseData");
					List<String> list = new ArrayList<String>();
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each returned id is read with getString, so numeric ids arrive as text.
						// An unreadable reply goes to onFile with an empty message.
						String id = jsonArray.getString(i);
						list.add(id);
					}
					receiveDataListener.onReceive(action, "", "", list);
				} catch (JSONException e) {
					e.printStackTrace();
					receiveDataListener.onFile(action, "");
				}
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		});
	}

	public void batchTagKnowledge(String json,
			final MyReceiveDataListener receiveDataListener, final int action) {
		RequestParams params = new RequestParams();
		try {
			params.setBodyEntity(new StringEntity(json, "utf-8"));
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		// The caller's JSON is posted as is, and the raw reply is returned.
		post(params, batch_tag_knowledge_url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				receiveDataListener.onReceive(action, "", "", response.result);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		});
	}

	public void getKnowledgeSourcesByDir(int start, int size, String id,
			final MyReceiveDataListener receiveDataListener, final int action) {
		// The path is the directory id, start and size, e.g. "8", 0 and 20 give
		// get_knowledge_sources_below_dir_url + "8/0/20".
		String url = get_knowledge_sources_below_dir_url + id + "/" + start
				+ "/" + size;
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				ArrayList<KnowledgeMini2> list = null;

				try {
					JSONObject jsobject = new JSONObject(result);
					JSONArray jsonArray = jsobject.getJSONArray("responseData");
					// An empty responseData array leaves list null, and that null is what the
					// listener receives.
					if (jsonArray != null && jsonArray.length() > 0) {
						list = new ArrayList<KnowledgeMini2>();
						for (int i = 0; i < jsonArray.length(); i++) {
							if (jsonArray.get(i) != null) {
								JSONObject object = (JSONObject) jsonArray
										.get(i);
								KnowledgeMini2 mini2 = new KnowledgeMini2();
								// The opt readers turn a missing field into 0 or "" instead of
								// failing, and pic is set to "" in this loop.
								mini2.id = object.optLong("knowledgeId");
								mini2.title = object.optString("title");
								mini2.desc = object.optString("contentDesc");
								mini2.modifytime = object
										.optString("createDate");
								mini2.columnId = object.optInt("columnId");
								mini2.pic = "";
								mini2.type = object.optInt("type");
								mini2.createUserId = object.optString("createUserId");
								String tags = object.optString("tags");
								if (tags != null && !TextUtils.isEmpty(tags)
										&& !"null".equals(tags)) {
									ArrayList<Long> tagMiniList = new ArrayList<Long>();
									// The tags text is split on commas and each part trimmed, e.g.
									// "3, 5" gives [3, 5] and "7" gives [7]. Empty text or the
									// word "null" leaves tagIds unset.
									if (tags.contains(",")) {
										String[] strings = tags.split(",");
										for (int j = 0; j < strings.length; j++) {
											tagMiniList
													.add(Long.parseLong(strings[j].trim()));
										}
									} else {
										tagMiniList.add(Long.parseLong(tags));
									}
									mini2.tagIds = tagMiniList;
								}
								list.add(mini2);
							}
						}
					}
					// the param carries the answer's total: how many the directory holds
					receiveDataListener.onReceive(action, code + "", jsobject.optString("total", msg), list);
				} catch (Exception e) {
					// Any exception, including a bad tag number, still reaches onReceive, with a
					// null list and the original msg.
					e.printStackTrace();
					receiveDataListener.onReceive(action, code + "", msg,
							null);
				}
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);

			}
		}, action);
	}

	public void getKnowledgeSourcesByTag(int start, int size, long id,
			final MyReceiveDataListener receiveDataListener, final int action) {
		// The path is the tag id, start and size, e.g. id 4, start 0 and size 20 give
		// get_knowledge_sources_below_tag_url + "4/0/20".
		String url = get_knowledge_sources_below_tag_url + id + "/" + start
				+ "/" + size;
		urlConnectionGet(url, new JRequestCallback() {
			@Override
			public void onResponse(int action, int code, String msg,
					String result) {
				ArrayList<KnowledgeMini2> list = null;
				try {
					// Unlike the directory variant, strict get readers are used here, so a missing
					// field in any entry aborts the whole page and reports onFile with an empty
					// message.
					JSONArray jsonArray = new JSONObject(result)
							.getJSONArray("responseData");
					if (jsonArray != null && jsonArray.length() > 0) {
						list = new ArrayList<KnowledgeMini2>();
						for (int i = 0; i < jsonArray.length(); i++) {
							if (jsonArray.get(i) != null) {
								JSONObject object = (JSONObject) jsonArray
										.get(i);
								KnowledgeMini2 mini2 = new KnowledgeMini2();
								mini2.id = object.getLong("knowledgeId");
								mini2.title = object.getString("title");
								mini2.desc = object.getString("contentDesc");
								mini2.modifytime = object
										.getString("createDate");
								mini2.columnId = object.getInt("columnId");
								mini2.pic = "";
								mini2.type = object.getInt("type");
								mini2.createUserId = object.getString("createUserId");
								String tags = object.getString("tags");
								if (tags != null
										&& !TextUtils.isEmpty(tags)
										&& !"null".equals(tags)) {
									ArrayList<Long> tagMiniList = new ArrayList<Long>();
									// split on a text without commas returns it as a single part,
									// so one id such as "7" needs no separate branch here.
									String[] strings = tags.split(",");
									for (int j = 0; j < strings.length; j++) {
										tagMiniList
												.add(Long.parseLong(strings[j].trim()));
									}
									mini2.tagIds = tagMiniList;
								}
								list.add(mini2);
							}
						}
					}
					// An empty page reaches the listener as a null list, not an empty one.
					receiveDataListener.onReceive(action, "" + code, msg, list);
				} catch (Exception e) {
					e.printStackTrace();
					receiveDataListener.onFile(action, "");
				}
			}

			@Override
			public void onFailure(int action, String msg) {
				receiveDataListener.onFile(action, msg);
			}
		}, action);
	}

	/**
	 * 将知识 JSON 数组转换为 KnowledgeMini2 列表
	 * 
	 * @param jsonArray
	 * @param isCollected
	 *            数据中没有 collected 字段时使用的收藏状态
	 */
	protected Collection<KnowledgeMini2> convertJsonArrayToKnowledgeList(
			JSONArray jsonArray, boolean isCollected) {
		// The result is never null: a null or empty array gives an empty list.
		ArrayList<KnowledgeMini2> list = new ArrayList<KnowledgeMini2>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element has its own try, so an element with a missing or mistyped field is
				// skipped while the rest are kept.
				try {
					if (jsonArray.get(i) != null) {
						JSONObject object = (JSONObject) jsonArray.get(i);
						KnowledgeMini2 mini2 = new KnowledgeMini2();
						mini2.id = object.getLong("knowledgeId");
						mini2.title = object.getString("title");
						mini2.desc = object.getString("contentDesc");
						mini2.modifytime = object.getString("createDate");
						mini2.columnId = object.getInt("columnId");
						mini2.privated = object.getInt("privated");
						mini2.pic = "";
						// shareId is optional and defaults to 0 when absent, unlike the other
						// fields, which are required.
						mini2.shareId=object.optLong("shareId");
						mini2.type = object.getInt("type");
						// A "collected" value of 0 means not collected, and any other int means
						// collected. When the key is absent, the isCollected argument is used.
						if (object.has("collected")) {
							int collected=object.getInt("collected");
							if (collected==0) {
								mini2.isCollected=false;
							}else {
								mini2.isCollected=true;
							}
						} else {
							mini2.isCollected = isCollected;
						}
						mini2.createUserId = object.getString("createUserId");
						String tags = object.getString("tags");
						if (tags != null && !TextUtils.isEmpty(tags)
								&& !"null".equals(tags)) {
							ArrayList<Long> tagMiniList = new ArrayList<Long>();
							String[] strings = tags.split(",");
							for (int j = 0; j < strings.length; j++) {
								// Blank parts are skipped, so "3,,5" gives [3, 5] and "3, " gives
								// [3].
								if (!TextUtils.isEmpty(strings[j].trim())) {
									tagMiniList.add(Long.parseLong(strings[j]
											.trim()));
								}
							}
							mini2.tagIds = tagMiniList;
						}
						list.add(mini2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	public void getPictureData(
			final MyReceiveDataListener receiveDataListener, final int tag,
			String token) {
		// The token is appended after the org base path "person/headPic/", and the reply text is
		// passed on under tag.
		urlConnectionGet(EAPIConsts.getOrgUrl() + "person/headPic/" + token,
				new JRequestCallback() {
					@Override
					public void onResponse(int action, int code, String msg,
							String result) {
						receiveDataListener.onReceive(tag, "" + code, msg,
								result);
					}

					@Override
					public void onFailure(int action, String msg) {
						receiveDataListener.onFile(tag, msg);
					}
				}, tag);
	}

	/** 二级分类列表*/
	private final String second_catgory_url = ServerAddress.url("/metadata/code/getSubFuctionClassList?pId=");
	/** 地理信息*/
	private final String province_url = BASE_RELATE_URL
			+ "/metadata/region/getProvinces?access_token=";

	/**
	 * The parent id is appended after "parentId=", e.g. "12" gives region_url + "12".
	 */
	private final String region_url = BASE_RELATE_URL
			+ "/metadata/newregion?parentId=";
	/** 市（省级城市）*/
	private final String city_url = BASE_RELATE_URL
			+ "/metadata/region/getCitys?provinceId=";
	/** 镇级城市*/
	private final String town_url = BASE_RELATE_URL
			+ "/metadata/region/getDistrictCounty?cityId=";
	/** 需求数量统计 */
	private final String statistic_demand_url = BASE_CREATE_DEMAND_URL
			+ "/demandOther/demandCount/";
	/** 需求列表*/
	private final String demand_all_url = BASE_CREATE_DEMAND_URL
			+ "/demand/all";
	/** 创建需求*/
	private final String creata_demand_url = BASE_CREATE_DEMAND_URL
			+ "/demand";
	/** 获取需求详情 */
	private final String get_demand_detail_url = BASE_CREATE_DEMAND_URL
			+ "/demand/";
	/** 查找需求关联文件*/
	private final String find_file_by_task_id_url = BASE_TEST_URL
			+ "/file/getFileIndexesByTaskId";
	/** 根据id删除关联文件 */
	private final String delete_file_by_id_url = BASE_TEST_URL
			+ "/file/deleteById";
	/** 删除需求*/
	private final String delete_demand_url = BASE_CREATE_DEMAND_URL
			+ "/demand/";
	/** 收藏需求 */
	private final String collect_demand_url = BASE_CREATE_DEMAND_URL
			+ "/demandOther/collect/";
	/** 举报需求*/
	private final String report_demand_url = BASE_CREATE_DEMAND_URL
			+ "/demandOther/report/";
	/** 提交评论*/
	private final String commit_comment_url = BASE_CREATE_DEMAND_URL
			+ "/demandComment/";
	/** 获取评论列表*/
	private final String get_comment_list_url = BASE_CREATE_DEMAND_URL
			+ "/demandComment/list/";
	/** 获取评论总数*/
	private final String get_comment_list_total_count_url = BASE_CREATE_DEMAND_URL
			+ "/demandComment/count/";
	
	/**
	 * getMyDemandList posts to this URL with nothing appended, so the trailing slash is part of
	 * the address sent.
	 */
	public final String get_my_demand_list_url=BASE_CREATE_DEMAND_URL+"/demand/my/";
	/** 需求模块批量添加目录 */
	private final String datch_demand_dir_url=BASE_CREATE_DEMAND_URL+"/demand/addDirectorys";
	/** 需求模块批量添加标签 */
	private final String datch_demand_tag_url=BASE_CREATE_DEMAND_URL+"/demand/addTags";
	/** 我的需求数量统计 */
	private final String get_my_demand_count_url=BASE_CREATE_DEMAND_URL+"/demand/my/count";
	
	/** 需求模块获取我的标签列表 */
	private final String get_demand_my_tag_list_url=BASE_TEST_URL+"/tags/tags/getTagList";
	/** 需求标签模块创建新标签  */
	private final String create_demand_tag_url=BASE_TEST_URL+"/tags/tags/createTag";
	/** 需求标签模块删除标签*/
	private final String delete_demand_tag_url=BASE_TEST_URL+"/tags/tags/deleteTag";
	/** 需求标签模块更新标签 */
	private final String update_demand_tag_url=BASE_TEST_URL+"/tags/tags/updateTag";
	/** 需求模块获取我且签下的资源列表 */
	private final String get_tag_resources_url=BASE_TEST_URL+"/tags/source/getSourceListByTagAndType";
	
	
	/** 知识获取标签下知识个数 */
	private final String get_sources_count_below_tag_url=BASE_KNOWLEDGE_URL+"/knowledge/tagCount";
	
	/** 创建根目录 */
	private final String create_root_dir_url=BASE_TEST_URL+"/directory/directory/createRootDirectory";
	/** 创建子目录*/
	private final String create_children_dir_url=BASE_TEST_URL+"/directory/directory/createSubDirectory";
	/** 获取目录类别列表*/
	private final String get_dir_type_list_url=BASE_TEST_URL+"/directory/type/getTypeList";
	/** 获取根目录*/
	private final String get_root_dir_list_url=BASE_TEST_URL+"/directory/directory/getRootList";
	/** 获取全部目录 */
	private final String get_all_dir_list_url=BASE_TEST_URL+"/directory/directory/getTreeList";
	/** 获取子目录*/
	private final String get_children_dir_list_url=BASE_TEST_URL+"/directory/directory/getSubList";
	/** 删除目录 */
	private final String delete_dir_url=BASE_TEST_URL+"/directory/directory/deleteDirectory";
	/** 修改目录名称 */
	private final String update_dir_name_url=BASE_TEST_URL+"/directory/directory/updateDirectory";
	/** 获取文件夹下的资源列表*/
	private final String get_dir_resources_url=BASE_TEST_URL+"/directory/source/getSourceList";
	/** 获取需求关联的事件列表 */
	private final String demand_event_url=BASE_CREATE_DEMAND_URL+"/demandOther/getDemandRelatedResource";
	
	/** 创建知识*/
	private final String create_knowledge_url=BASE_KNOWLEDGE_URL+"/knowledge";
	/** 获取知识详情 */
	private final String get_knowledge_detail_url=BASE_KNOWLEDGE_URL
			+ "/knowledge/";
	/** 获取关联知识 */
	private final String get_knowledge_detail_relation_url=BASE_KNOWLEDGE_URL
			+"/knowledge/shareAsso/";
	/** 获取知识推荐列表*/
	private final String get_knowledge_recommend_list_url=BASE_KNOWLEDGE_URL+"/knowledge/knowledgeRelated/";
	/** 收藏知识*/
	private final String collect_knowledge_url=BASE_KNOWLEDGE_URL+"/knowledge/collect/";
	/** 保存外部链接*/
	private final String save_knowledge_url=BASE_KNOWLEDGE_URL+"/knowledg/save/";
	/** 知识添加评论 */
	private final String add_knowledge_comment_url=BASE_KNOWLEDGE_URL+"/knowledgeComment/";
	/** 获取知识评论列表 */
	private final String get_knowledge_comment_list_url=BASE_KNOWLEDGE_URL+"/knowledgeComment/list/";
	/** 获取发布者发布的知识列表*/
	private final String get_user_knowledge_list_url=BASE_KNOWLEDGE_URL+"/knowledge/user/";
	
	/** 知识根据标签id获取标签的名称 */
	private final String get_tag_name_by_id_url=BASE_KNOWLEDGE_URL+"/knowledge/tagList";
	/** 知识获取文件夹名称  */
	private final String get_dir_name_by_id_url=BASE_KNOWLEDGE_URL+"/knowledge/directoryList";
	/** 知识根据专栏id获取知识列表 SourceType*/
	private final String get_knowledge_list_by_columnId_url=BASE_KNOWLEDGE_URL+"/knowledge/allKnowledgeByColumnAndSource/";
	/** 知识获取知识未分组资源列表 */
	private final String get_knowledge_ungroup_dir_resources_url=BASE_KNOWLEDGE_URL+"/knowledge/allNoDirectory";
	/** 解析外部知识链接  */
	private final String fetch_knowledge_url=BASE_KNOWLEDGE_URL+"/knowledgeOther/fetchExternalKnowledgeUrl";
	/** 获取我的知识的数量  */
	private final String get_my_knowledge_count_url=BASE_KNOWLEDGE_URL+"/knowledge/my/count";
	/** 知识根据条件获取标签下知识列表 */
	private final String get_knowledge_sources_below_tag_url = BASE_KNOWLEDGE_URL+"/knowledge/tag/";
	 /** 知识根据条件获取文件夹下知识列表*/
	private final String get_knowledge_sources_below_dir_url=BASE_KNOWLEDGE_URL+"/knowledge/byDirectory/";
	/** 获取我的全部知识列表 */
	private final String get_my_all_knowledge_list_url=BASE_KNOWLEDGE_URL+"/knowledge/allByPage/";
	/** 获取我创建的知识列表 */
	private final String get_my_create_knowledge_list_url=BASE_KNOWLEDGE_URL+"/knowledge/allCreated/";
	/** 获取我收藏的知识列表 */
	private final String get_my_collect_knowledge_list_url=BASE_KNOWLEDGE_URL+"/knowledge/allCollected/";
	/** 批量删除我的知识  */
	private final String batch_delete_knowledge_url=BASE_KNOWLEDGE_URL+"/knowledge/batchDelete";
	/** 批量给知识添加标签 */
	private final String batch_tag_knowledge_url=BASE_KNOWLEDGE_URL+"/knowledge/batchTags";
	
	/** 获取我的专栏列表*/
	private final String get_column_list_url=BASE_COLUMN_URL+"/columncustom/showColumn.json";
	/** 根据id删除专栏 */
	private final String delete_column_url=BASE_COLUMN_URL+"/columnself/deleteColumnSelf.json";
	
	/** 获取全部专栏列表 */
	private final String get_all_column_list_url=BASE_COLUMN_URL+"/columnself/showAllColumnSelf.json";
	/** 订阅专栏 */
	private final String subscribe_column_url=BASE_COLUMN_URL+"/columncustom/replaceColumn.json";
	/** 获取推荐知识列表 */
	private final String get_recommend_list_url=BASE_KNOWLEDGE_URL+"/knowledge/knowledgeRelated/";
	
	/** 获取推荐关联项标签 */
	private final String get_recommend_relate_url=BASE_RELATE_URL+"/pub/assciate/listAssciation.json";
	
	
}
