/*
 * Turns raw server response strings into messages on an Android Handler. toperStart picks a parser
 * from the request type code. Each parser reads the outcome from the JSON, through either org.json
 * or a Gson bean class, and posts a SUCCESS or FAIL message whose obj is the bean, the userMsg
 * text or a collection built from the response. The Handler given at construction and the one Gson
 * instance are the only shared state, and every parser uses both. Results therefore reach whatever
 * thread that Handler's Looper runs on. Most parsers take status 0 as success. Some also require
 * errorcode "00000", and a few key on other fields.
 */
package com.garsafen.driver;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garsafen.driver.bean.AccountMoneyBean;
import com.garsafen.driver.bean.BindListBean;
import com.garsafen.driver.bean.CarCatColorsBean;
import com.garsafen.driver.bean.CarcatBrandListBean;
import com.garsafen.driver.bean.ChatOrderInfoBean;
import com.garsafen.driver.bean.CommonQueryBean;
import com.garsafen.driver.bean.ConfigBean;
import com.garsafen.driver.bean.CusCurrGpsBean;
import com.garsafen.driver.bean.CustomerInfoBean;
import com.garsafen.driver.bean.DispatchDriverBean;
import com.garsafen.driver.bean.DispathDriverListBean;
import com.garsafen.driver.bean.DriverCarsBean;
import com.garsafen.driver.bean.DriverHoilday;
import com.garsafen.driver.bean.DriverQueryBean;
import com.garsafen.driver.bean.EvaluateCountBean;
import com.garsafen.driver.bean.FlightCheckBean;
import com.garsafen.driver.bean.ForgetPwdBean;
import com.garsafen.driver.bean.GaodeMapBean;
import com.garsafen.driver.bean.IntentOrderBean;
import com.garsafen.driver.bean.LoginCtripBean;
import com.garsafen.driver.bean.LogoutCtripBean;
import com.garsafen.driver.bean.MsgListBean;
import com.garsafen.driver.bean.MyAchievementBean;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.bean.OrderImgsBean;
import com.garsafen.driver.bean.OrderScroolListBean;
import com.garsafen.driver.bean.OrderShowCountBean;
import com.garsafen.driver.bean.PingJiaBean;
import com.garsafen.driver.bean.QueryBackListBean;
import com.garsafen.driver.bean.QueryCityBean;
import com.garsafen.driver.bean.QueryDayCarDetailBean;
import com.garsafen.driver.bean.QueryDayCountBean;
import com.garsafen.driver.bean.QueryDistributionBean;
import com.garsafen.driver.bean.QueryDriverListBean;
import com.garsafen.driver.bean.QueryFreezeBean;
import com.garsafen.driver.bean.QueryGetCashListBean;
import com.garsafen.driver.bean.QueryMsgListBean;
import com.garsafen.driver.bean.QueryPrivinceBean;
import com.garsafen.driver.bean.QueryUnreadMsgCountBean;
import com.garsafen.driver.bean.RobCarsList;
import com.garsafen.driver.bean.SubDriverAccountBean;
import com.garsafen.driver.bean.TalkInfoBean;
import com.garsafen.driver.bean.TraceListBean;
import com.garsafen.driver.bean.UserBean;
import com.garsafen.driver.bean.VersionBean;
import com.garsafen.driver.bean.VoiceBean;
import com.garsafen.driver.bean.netbean.DrawQueryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance is bound to one Handler, so results for different screens need separate instances.
 */
public class ToperJson {
	/**
	 * Receives every result message, so it must be non-null before toperStart is called. Each
	 * parser calls obtainMessage or sendEmptyMessage on it directly.
	 */
	private Handler handler;
	/**
	 * Built once in the constructor and reused by every bean-based parser instead of being created
	 * per response. Gson instances are thread-safe, so sharing this one needs no locking.
	 */
	private Gson gson;

	public ToperJson(Handler handler) {
		super();
		this.handler = handler;
		gson = new Gson();
	}

	/**
	 * Dispatches on the request type. Each case calls exactly one parser, and a type with no case
	 * sends nothing, so a caller waiting on a reply for an unlisted type waits forever. The
	 * Contact constants used as labels must all have distinct values, because a duplicate case
	 * label would not compile. HANDLER_Query_MsgList and HANDLER_QueryMsgList are therefore two
	 * separate requests with separate parsers.
	 */
	public void toperStart(int type, String result) {
		switch (type) {
		case Contact.HANDLER_GET_SID:
			/**
			 * 获取临时的sid
			 */
			toperSid(result);

			break;
		case Contact.HANDLER_Driver_Login:
			/**
			 * 登录
			 */
			toperLogin(result);
			break;
		case Contact.HANDLER_Query_Orders:
			/**
			 * 查询订单列表
			 */
			toperQuaryOrders(result);
			break;
		case Contact.HANDLER_Driver_Logout:
			/**
			 * 登出
			 */
			toperLoginOut(result);
			break;

		case Contact.HANDLER_Driver_Evaluate:
			/**
			 * 评价
			 */
			toperPingJia(result);
			break;
		case Contact.HANDLER_Forget_Pwd:
			/**
			 * 忘记密码
			 */
			toperForgetPwd(result);
			break;
		case Contact.HANDLER_QueryOrderDetail:
			/**
			 * 查询订单详情
			 */
			toperOrderDetail(result);
			break;
		case Contact.HANDLER_RobOrder:
			/**
			 * 抢单
			 */
			toperRobOrder(result);
			break;
		case Contact.HANDLER_QueryVersion:
			/**
			 * 查询版本
			 */
			toperVersion(result);
			break;
		case Contact.HANDLER_OrderOpt:
			/**
			 * 订单操作 出发/送达
			 */
			toperOrderOpt(result);
			break;
		case Contact.HANDLER_OrderBalance:
			/**
			 * 查询订单详情余额
			 */
			toperOrderBalance(result);
			break;
		case Contact.HANDLER_CommonQuery:
			/**
			 * 查询APP静态链接
			 */
			toperCommonQuery(result);
			break;
		case Contact.HANDLER_Notify_Pwd:
			/**
			 * 修改密码
			 */
			toperNotifyPwd(result);
			break;
		case Contact.HANDLER_QueryConfig:
			/**
			 * 查询系统配置
			 */
			toperQueryConfig(result);
			break;
		case Contact.HANDLER_PushKey:
			/**
			 * 推送
			 */
			toperPushKey(result);
			break;
		// Shares its parser with HANDLER_Collect_GPS further down. toperCollectGps always answers
		// with the Collect_GPS success and fail codes, so listeners for this request must watch
		// those codes, not DriverCllectGps ones.
		case Contact.HANDLER_DriverCllectGps:
			/**
			 * 上传GPS
			 */
			toperCollectGps(result);
			break;
		case Contact.HANDLER_UpdateLanguage:
			/**
			 * 更新语言
			 */
			toperUpdateLanguage(result);
			break;
		case Contact.HANDLER_AccountMoney:
			/**
			 * 查询司机金额
			 */
			toperAccountMoney(result);
			break;
		case Contact.HANDLER_QueryFreeze:
			/**
			 * 查询冻结
			 */
			toperQueryFreeze(result);
			break;
		case Contact.HANDLER_DrawQuery:
			/**
			 * 查询司机pay pal资料
			 */
			toperDrawQuery(result);
			break;
		case Contact.HANDLER_QueryBankList:
			/**
			 * 查询可绑定的paypal类型
			 */
			toperQueryBackList(result);
			break;
		case Contact.HANDLER_QueryProvince:
			/**
			 * 查询支持提现的省份
			 */
			toperQueryPrivince(result);
			break;
		case Contact.HANDLER_QueryCity:
			/**
			 * 查询对应省份的城市列表
			 */
			toperQueryCity(result);
			break;
		case Contact.HANDLER_OptBind:
			/**
			 * 绑定更新 paypal信息
			 */
			toperOptBind(result);
			break;
		case Contact.HANDLER_BindList:
			/**
			 * 查看绑定信息列表
			 */
			toperBindList(result);
			break;
		case Contact.HANDLER_DeleteBindThird:
			/**
			 * 解除 paypal信息
			 */
			toperDeleteBindThird(result);
			break;
		case Contact.HANDLER_DrawApply:
			/**
			 * 司机提现申请
			 */
			toperDrawApply(result);
			break;
		case Contact.HANDLER_Collect_GPS:
			/**
			 * 上传GPS
			 */
			toperCollectGps(result);
			break;
		case Contact.HANDLER_OrderBid:
			/**
			 * 提交报价
			 */
			toperOrderBid(result);
			break;
		case Contact.HANDLER_OrderScoreList:
			/**
			 * 匹配裂表
			 */
			toperOrderScorllList(result);
			break;
		case Contact.HANDLER_UpdateDriverRemark:
			/**
			 * 司机货源备注
			 */
			toperDriverRemark(result);
			break;
		case Contact.HANDLER_DispatchDriverList:
			/**
			 * 立即派单的司机列表
			 */
			toperDispatchDriverList(result);
			break;
		case Contact.HANDLER_BatchDriverList:
			/**
			 * 批量派单
			 */
			toperBatchDriverList(result);
			break;
		case Contact.HANDLER_QuerySound:
			/**
			 * 查询声音则
			 */
			toperQuerySound(result);
			break;
		case Contact.HANDLER_PsoundSet:
			/**
			 * 设置新订单提示声音
			 */
			toperSetSound(result);
			break;
		case Contact.HANDLER_TurnOutOrders:
			/**
			 * 查询转出订单列表
			 */
			toperTurnOutOrders(result);
			break;
		// Chat session list; the system message list under HANDLER_QueryMsgList goes to
		// toperSysMsgList instead.
		case Contact.HANDLER_Query_MsgList:
			/**
			 * 查询聊天消息列表
			 */
			toperQueryMsgList(result);
			break;
		case Contact.HANDLER_QueryTalkInfo:
			/**
			 * 查询会话Id
			 */
			toperQueryTalkInfo(result);
			break;
		case Contact.HANDLER_LoginCtrip:
			/**
			 * 登录im
			 */
			loginCtrip(result);
			break;
		case Contact.HANDLER_ChatOrderInfo:
			/**
			 * 获取关于聊天相关数据
			 */
			toperChatOrderInfo(result);
			break;
		case Contact.HANDLER_LogoutCtrip:
			/**
			 * 登出聊天
			 */
			logoutCtrip(result);
			break;
		case Contact.HANDLER_FlightCheck:
			/**
			 * 航班信息
			 */
			toperFlightCheck(result);
			break;
		case Contact.HANDLER_UPDATE_FACEPIC:
			/**
			 * 更新头像
			 */
			toperUpdateFacePic(result);
			break;

		case Contact.HANDLER_GAODE_MAP:
			/**
			 * 高德定位
			 */
			toperGaodeMap(result);
			break;
		case Contact.HANDLER_TraceList:
			/**
			 * 查询行程
			 */
			toperTraceList(result);
			break;
		case Contact.HANDLER_QueryDayCount:
			/**
			 * 查询日订单总数
			 */
			toperQueryDayCount(result);
			break;
		case Contact.HANDLER_QueryDayCarDetail:
			/**
			 * 查询日明细
			 */
			toperQueryDayCarDetail(result);
			break;
		case Contact.HANDLER_QueryDriverList:
			/**
			 * 查询下属司机列表
			 */
			toperQueryDriverList(result);
			break;
		case Contact.HANDLER_Query_Performance:
			/**
			 * 查询业绩
			 */
			toperQuaryPerformance(result);
			break;

		case Contact.HANDLER_Query_Distribution:
			/**
			 * 查询周边客人
			 */
			toperQueryDistribution(result);
			break;
		case Contact.HANDLER_QueryOrderImgs:
			/**
			 * 查询现有照片
			 */
			toperQueryOrderImgs(result);
			break;
		case Contact.HANDLER_AddOrderImgs:
			/**
			 * 上传照片操作
			 */
			toperAddOrderImgs(result);
			break;
		case Contact.HANDLER_DelOrderImgs:
			/**
			 * 删除照片
			 */
			toperDelOrderImgs(result);
			break;
		case Contact.HANDLER_QueryRobCars:
			/**
			 * 查询抢单车辆提示信息
			 */
			toperQueryRobCars(result);
			break;
		case Contact.HANDLER_QueryDriverCars:
			/**
			 * 查询司机车辆司机
			 */
			toperQuaryDriverCars(result);
			break;
		case Contact.HANDLER_QueryCarcatBrandList:
			/**
			 * 查询车辆信息
			 */
			toperQueryCarcatBrandList(result);
			break;
		case Contact.HANDLER_CudCarInfo:
			/**
			 * 添加车辆
			 */
			toperCudCarInfo(result);
			break;
		case Contact.HANDLER_QueryMsgList:
			/**
			 * 查询系统消息
			 */
			toperSysMsgList(result);
			break;

		case Contact.HANDLER_QueryUnreadMsgCount:
			/**
			 * 查询订单未读消息数量
			 */
			toperQueryUnreadMsgCount(result);
			break;
		case Contact.HANDLER_Query4DispatchList:
			/**
			 * 查询立即派单司机列表
			 */
			toperQuery4DispatchList(result);
			break;
		case Contact.HANDLER_QueryDriverEvaluateCount:
			/**
			 * 查询司机评价读取
			 */
			toperQueryDriverEvaluateCount(result);
			break;
		case Contact.HANDLER_QueryDriverHoliday:
			/**
			 * 查询司机休假、在线时间
			 */
			toperQueryDriverHoliday(result);
			break;
		case Contact.HANDLER_UpdateDriverHoliday:
			/**
			 * 更新司机休假、在线时间
			 */
			toperUpdateDriverHoliday(result);
			break;
		// The parser for this type has an empty body, so this request never produces a reply
		// message.
		case Contact.HANDLER_QueryCarTypeList:
			/**
			 * 查询车型
			 */
			toperQueryCarTypeList(result);
			break;

		case Contact.HANDLER_QueryGetCashList:
			/**
			 * 查询提现信息
			 */
			toperQueryGetCashList(result);
			break;
		// Unlike the other cases, the reply reuses the request code itself and carries the
		// unparsed response string.
		case Contact.HANDLER_CUSTOMER_MSG:
			/**
			 * 乘客信息
			 */
			toperCoustomerMsg(result);
			break;
		case Contact.HANDLER_QuerySubordinateCashList:
			/**
			 * 下属提现
			 */
			toperQuerySubordinateCashList(result);
			break;

		case Contact.HANDLER_SubordinateCashInfo:
			/**
			 * 下属提现账单
			 */
			toperSubordinateCashInfo(result);
			break;
		case Contact.HANDLER_GetCurrGps:
			/**
			 * 查询乘客gps信息
			 */
			topergetCurrGps(result);
			break;
		case Contact.HANDLER_DriverQuery:
			/**
			 * 查询司机信息
			 */
			toperDriverQuery(result);
			break;
		case Contact.HANDLER_VerifyDriver:
			/**
			 * 身份认证
			 */
			toperVerifyDriver(result);
			break;
		case Contact.HANDLER_CarCatColors:
			/**
			 * 查询车属颜色列表
			 */
			toperCarCatColors(result);
			break;

		// Handled by a status 0 or 1 parser that replies with the userMsg text.
		case Contact.HANDLER_SendAppPack:
			toperSendAppPack(result);
			break;
		case Contact.HANDLER_queryCustomInfo:
			/**
			 * 查询乘客信息
			 */
			toperQueryCustomInfo(result);
			break;
		case Contact.HANDLER_queryOrderShowCount:
			/**
			 * 查询订单打开情况
			 */
			toperQueryOrderShowCount(result);
			break;
		case Contact.HANDLER_queryIntentOrder:
			/**
			 * 查询意向单
			 */
			toperQueryIntentOrder(result);
			break;
		case Contact.HANDLER_updateIntentStatus:
			/**
			 * 更新意向单状态
			 */
			toperUpdateIntentStatus(result);
			break;

		}
	}

	/**
	 * Parses with org.json. Status 0 posts SUCCESS and status 1 posts FAIL, both with the userMsg
	 * string as obj. Any other status posts nothing. An exception, such as from malformed JSON or
	 * a missing "status" key, is only logged and no message is sent, so the screen gets no reply
	 * in that case. Example: {"status":2,"userMsg":"x"} produces no message at all.
	 */
	private void toperUpdateIntentStatus(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			if (status == 0) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_updateIntentStatus_SUCCESS;
				// getString throws if "userMsg" is absent. The message was obtained but is never
				// sent, and control jumps to the catch.
				msg.obj = json.getString("userMsg");
				handler.sendMessage(msg);
			}
			if (status == 1) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_updateIntentStatus_FAIL;
				msg.obj = json.getString("userMsg");
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This is the common Gson template. A null bean, which Gson returns for an empty body, sends
	 * an empty FAIL whose obj is null. Status 0 sends SUCCESS with the bean, and any non-zero
	 * status sends FAIL with the bean so the receiver can read its message. Any exception sends an
	 * empty FAIL. FAIL receivers must therefore accept both a null obj and a bean.
	 */
	private void toperQueryIntentOrder(String result) {
		try {
			// The bean's status must be an int field, because getStatus() is compared with 0
			// below.
			IntentOrderBean bean = gson.fromJson(result, IntentOrderBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_queryIntentOrder_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_queryIntentOrder_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_queryIntentOrder_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_queryIntentOrder_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Same template as toperQueryIntentOrder: the bean goes out with SUCCESS on status 0 and with
	 * FAIL otherwise, and an empty FAIL is sent on a null bean or an exception.
	 */
	private void toperQueryOrderShowCount(String result) {
		try {
			OrderShowCountBean bean = gson.fromJson(result, OrderShowCountBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_queryOrderShowCount_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_queryOrderShowCount_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_queryOrderShowCount_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_queryOrderShowCount_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Follows the bean template. The FAIL obj is the bean on a non-zero status and null on an
	 * empty body or parse error.
	 */
	private void toperQueryCustomInfo(String result) {
		try {
			CustomerInfoBean bean = gson.fromJson(result, CustomerInfoBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_queryCustomInfo_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_queryCustomInfo_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_queryCustomInfo_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_queryCustomInfo_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Same org.json status 0 or 1 pattern as toperUpdateIntentStatus. The reply carries userMsg,
	 * and other statuses or exceptions send nothing.
	 */
	private void toperSendAppPack(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			if (status == 0) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_SendAppPack_SUCCESS;
				msg.obj = json.getString("userMsg");
				handler.sendMessage(msg);
			}
			if (status == 1) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_SendAppPack_FAIL;
				msg.obj = json.getString("userMsg");
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the bean template. Receivers get the whole colour bean on status 0, the bean again on a
	 * non-zero status, and an empty FAIL on a null bean or an exception.
	 */
	private void toperCarCatColors(String result) {
		try {
			CarCatColorsBean bean = gson.fromJson(result, CarCatColorsBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_CarCatColors_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_CarCatColors_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_CarCatColors_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_CarCatColors_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Same status 0 or 1 org.json pattern, with userMsg as obj. A status outside 0 and 1, or a
	 * parse error, leaves the caller without any reply.
	 */
	private void toperVerifyDriver(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			if (status == 0) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_VerifyDriver_SUCCESS;
				msg.obj = json.getString("userMsg");
				handler.sendMessage(msg);
			}
			if (status == 1) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_VerifyDriver_FAIL;
				msg.obj = json.getString("userMsg");
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Bean template for the driver profile query. SUCCESS and FAIL both carry the bean whenever
	 * one was parsed.
	 */
	private void toperDriverQuery(String result) {
		try {
			DriverQueryBean bean = gson.fromJson(result, DriverQueryBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_DriverQuery_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_DriverQuery_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_DriverQuery_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_DriverQuery_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Bean template. The passenger position bean travels as obj on both outcomes, and an empty or
	 * unparsable body sends an empty FAIL.
	 */
	private void topergetCurrGps(String result) {
		try {
			CusCurrGpsBean bean = gson.fromJson(result, CusCurrGpsBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_GetCurrGps_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_GetCurrGps_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_GetCurrGps_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_GetCurrGps_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * The payload differs by outcome. On status 0 the obj is the "subordinateBillUrl" string, and
	 * on any other status it is "userMsg". A missing key on either branch throws and turns into an
	 * empty FAIL, so SUCCESS is only ever sent with a URL string.
	 */
	private void toperSubordinateCashInfo(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_SubordinateCashInfo_SUCCESS;
				msg.obj = jsonObject.getString("subordinateBillUrl");
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_SubordinateCashInfo_FAIL;
				msg.obj = jsonObject.getString("userMsg");
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_SubordinateCashInfo_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Bean template. The FAIL obj is the bean on a non-zero status and null after an empty body or
	 * exception.
	 */
	private void toperQuerySubordinateCashList(String result) {
		try {
			SubDriverAccountBean bean = gson.fromJson(result, SubDriverAccountBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QuerySubordinateCashList_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QuerySubordinateCashList_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QuerySubordinateCashList_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QuerySubordinateCashList_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Does no parsing and has no try block. It posts the raw response under the same code that
	 * selected it, so the receiver gets the exact text the server returned, including an empty or
	 * malformed one.
	 */
	private void toperCoustomerMsg(String result) {

		Message msg = handler.obtainMessage();
		msg.what = Contact.HANDLER_CUSTOMER_MSG;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	/**
	 * Bean template for the cash withdrawal list. Receivers see the bean on SUCCESS and either the
	 * bean or null on FAIL.
	 */
	private void toperQueryGetCashList(String result) {
		try {
			QueryGetCashListBean bean = gson.fromJson(result, QueryGetCashListBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryGetCashList_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryGetCashList_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryGetCashList_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryGetCashList_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Has an empty body, so the request that routes here never gets a reply message.
	 */
	private void toperQueryCarTypeList(String result) {
		// 暂不处理车型查询结果
	}

	/**
	 * org.json version with an else branch. Status 0 posts SUCCESS with userMsg and every other
	 * status posts FAIL with userMsg. Only an exception, such as a missing "status" or "userMsg",
	 * yields an empty FAIL.
	 */
	private void toperUpdateDriverHoliday(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_UpdateDriverHoliday_SUCCESS;
				msg.obj = jsonObject.getString("userMsg");
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_UpdateDriverHoliday_FAIL;
				msg.obj = jsonObject.getString("userMsg");
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_UpdateDriverHoliday_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Bean template. The holiday bean is delivered on both outcomes, and an empty FAIL is sent on
	 * a null bean or exception.
	 */
	private void toperQueryDriverHoliday(String result) {
		try {
			DriverHoilday bean = gson.fromJson(result, DriverHoilday.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryDriverHoliday_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryDriverHoliday_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryDriverHoliday_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryDriverHoliday_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Bean template for the evaluation counts. A non-zero status still delivers the bean so its
	 * message can be shown.
	 */
	private void toperQueryDriverEvaluateCount(String result) {
		try {

			EvaluateCountBean bean = gson.fromJson(result, EvaluateCountBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryDriverEvaluateCount_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryDriverEvaluateCount_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryDriverEvaluateCount_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryDriverEvaluateCount_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Bean template for the immediate-dispatch driver list. Unlike toperDispatchDriverList, it
	 * does not post-process the drivers' selection flags.
	 */
	private void toperQuery4DispatchList(String result) {
		try {
			DispathDriverListBean bean = gson.fromJson(result, DispathDriverListBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_Query4DispatchList_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_Query4DispatchList_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_Query4DispatchList_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_Query4DispatchList_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Bean template. The unread count bean goes out as obj on SUCCESS and on a non-zero-status
	 * FAIL.
	 */
	private void toperQueryUnreadMsgCount(String result) {
		try {
			QueryUnreadMsgCountBean bean = gson.fromJson(result, QueryUnreadMsgCountBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryUnreadMsgCount_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryUnreadMsgCount_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryUnreadMsgCount_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryUnreadMsgCount_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Status 0 posts SUCCESS with userMsg and any other status posts FAIL with userMsg. A parse
	 * error or missing key posts an empty FAIL.
	 */
	private void toperCudCarInfo(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_CudCarInfo_SUCCESS;
				msg.obj = jsonObject.getString("userMsg");
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_CudCarInfo_FAIL;
				msg.obj = jsonObject.getString("userMsg");
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_CudCarInfo_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Bean template for the system message list; the chat list request uses toperQueryMsgList
	 * instead.
	 */
	private void toperSysMsgList(String result) {
		try {
			QueryMsgListBean bean = gson.fromJson(result, QueryMsgListBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryMsgList_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryMsgList_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryMsgList_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryMsgList_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Bean template. The brand list bean is the obj for SUCCESS and for a non-zero-status FAIL.
	 */
	private void toperQueryCarcatBrandList(String result) {
		try {
			CarcatBrandListBean bean = gson.fromJson(result, CarcatBrandListBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryCarcatBrandList_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryCarcatBrandList_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryCarcatBrandList_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryCarcatBrandList_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Bean template for the driver's own cars.
	 */
	private void toperQuaryDriverCars(String result) {
		try {
			DriverCarsBean bean = gson.fromJson(result, DriverCarsBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryDriverCars_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryDriverCars_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryDriverCars_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryDriverCars_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Variant of the bean template. On a non-zero status the FAIL obj is the bean's userMsg
	 * string, not the bean, so the receiver must check for a String.
	 */
	private void toperQueryRobCars(String result) {
		try {
			RobCarsList bean = gson.fromJson(result, RobCarsList.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryRobCars_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryRobCars_FAIL;
					msg.obj = bean.getUserMsg();
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryRobCars_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryRobCars_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * org.json with else. Success and failure both carry userMsg, and an exception gives an empty
	 * FAIL.
	 */
	private void toperDelOrderImgs(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_DelOrderImgs_SUCCESS;
				msg.obj = jsonObject.getString("userMsg");
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_DelOrderImgs_FAIL;
				msg.obj = jsonObject.getString("userMsg");
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_DelOrderImgs_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Same shape as toperDelOrderImgs. Status 0 posts SUCCESS and anything else posts FAIL, each
	 * with userMsg as obj.
	 */
	private void toperAddOrderImgs(String result) {

		try {

			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_AddOrderImgs_SUCCESS;
				msg.obj = jsonObject.getString("userMsg");
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_AddOrderImgs_FAIL;
				msg.obj = jsonObject.getString("userMsg");
				handler.sendMessage(msg);

			}

		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_AddOrderImgs_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Bean template for the order's existing photos.
	 */
	private void toperQueryOrderImgs(String result) {
		try {
			OrderImgsBean bean = gson.fromJson(result, OrderImgsBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryOrderImgs_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryOrderImgs_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryOrderImgs_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryOrderImgs_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Bean template for the nearby customer distribution.
	 */
	private void toperQueryDistribution(String result) {
		try {
			QueryDistributionBean bean = gson.fromJson(result, QueryDistributionBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_Query_Distribution_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_Query_Distribution_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_Query_Distribution_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_Query_Distribution_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Bean template for the performance figures.
	 */
	private void toperQuaryPerformance(String result) {
		try {
			MyAchievementBean bean = gson.fromJson(result, MyAchievementBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_Query_Performance_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_Query_Performance_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_Query_Performance_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_Query_Performance_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Bean template for the subordinate driver list.
	 */
	private void toperQueryDriverList(String result) {
		try {
			QueryDriverListBean bean = gson.fromJson(result, QueryDriverListBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryDriverList_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryDriverList_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryDriverList_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryDriverList_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Bean template for one day's car detail.
	 */
	private void toperQueryDayCarDetail(String result) {
		try {
			QueryDayCarDetailBean bean = gson.fromJson(result, QueryDayCarDetailBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryDayCarDetail_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryDayCarDetail_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryDayCarDetail_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryDayCarDetail_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * On status 0 this sends a map from each row's time to its order count, not the bean. A
	 * non-zero status sends the bean with FAIL, and a null bean or exception sends an empty FAIL.
	 */
	private void toperQueryDayCount(String result) {

		try {
			QueryDayCountBean bean = gson.fromJson(result, QueryDayCountBean.class);
			List<Map> rows = new ArrayList<Map>();
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Map<String, Integer> maps = new HashMap<String, Integer>();
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryDayCount_SUCCESS;
					if (bean != null) {
						List<QueryDayCountBean.RowsBean> newRows = bean.getRows();
						// A response with no rows still counts as success and sends an empty map.
						if (newRows != null) {
							for (QueryDayCountBean.RowsBean rowsBean : newRows) {
								// Rows sharing a time key overwrite each other, so the last one
								// wins. Example: rows ("10:00",3) then ("10:00",5) give
								// {"10:00"=5}. A null order count is stored as null because the
								// map holds Integer objects.
								maps.put(rowsBean.getTime(), rowsBean.getOrderCount());
							}
						}
					}
					msg.obj = maps;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryDayCount_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryDayCount_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryDayCount_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Bean template for the trip trace list.
	 */
	private void toperTraceList(String result) {
		try {
			TraceListBean bean = gson.fromJson(result, TraceListBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_TraceList_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_TraceList_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_TraceList_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_TraceList_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other parsers, success here is a string status equal to "1", compared ignoring
	 * case. Any other value, including a null status, posts FAIL with the bean. Example: status
	 * "0" gives FAIL, and "1" gives SUCCESS.
	 */
	private void toperGaodeMap(String result) {
		try {
			GaodeMapBean bean = gson.fromJson(result, GaodeMapBean.class);
			if (bean != null) {
				String status = bean.getStatus();
				if ("1".equalsIgnoreCase(status)) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_GAODE_MAP_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_GAODE_MAP_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_GAODE_MAP_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_GAODE_MAP_FAIL);
			e.printStackTrace();
		}

	}

	private void toperUpdateFacePic(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_UPDATE_FACEPIC_SUCCESS;
				msg.obj = jsonObject.getString("userMsg");
				handler.sendMessage(msg);
			} else {

				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_UPDATE_FACEPIC_FAIL;
				msg.obj = jsonObject.getString("userMsg");
				handler.sendMessage(msg);

			}

		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_UPDATE_FACEPIC_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Success is decided by the nested responseStatus.ack being "Success", ignoring case. A
	 * response without responseStatus throws when getAck is called and ends in an empty FAIL.
	 * Example: ack "FAILURE" posts FAIL with the bean.
	 */
	private void toperFlightCheck(String result) {
		try {
			FlightCheckBean bean = gson.fromJson(result, FlightCheckBean.class);
			if (bean != null) {
				String status = bean.getResponseStatus().getAck();
				if ("Success".equalsIgnoreCase(status)) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_FlightCheck_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_FlightCheck_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_FlightCheck_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_FlightCheck_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Keys on msgCode equal to "Ok" ignoring case, not a numeric status. Any other code posts FAIL
	 * with the bean, and a null code also goes to FAIL.
	 */
	private void toperChatOrderInfo(String result) {
		try {
			ChatOrderInfoBean bean = gson.fromJson(result, ChatOrderInfoBean.class);
			if (bean != null) {
				String status = bean.getMsgCode();
				if ("Ok".equalsIgnoreCase(status)) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_ChatOrderInfo_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_ChatOrderInfo_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_ChatOrderInfo_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_ChatOrderInfo_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Same msgCode "Ok" rule as toperChatOrderInfo, for the chat logout reply.
	 */
	private void logoutCtrip(String result) {

		try {
			LogoutCtripBean bean = gson.fromJson(result, LogoutCtripBean.class);
			if (bean != null) {
				String status = bean.getMsgCode();
				if ("Ok".equalsIgnoreCase(status)) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_LogoutCtrip_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_LogoutCtrip_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_LogoutCtrip_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_LogoutCtrip_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Same msgCode "Ok" rule, for the chat login reply. The bean is delivered on both outcomes so
	 * the receiver can read its details.
	 */
	private void loginCtrip(String result) {

		try {
			LoginCtripBean bean = gson.fromJson(result, LoginCtripBean.class);
			if (bean != null) {
				String status = bean.getMsgCode();
				if ("Ok".equalsIgnoreCase(status)) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_LoginCtrip_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_LoginCtrip_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_LoginCtrip_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_LoginCtrip_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * On a non-zero status the FAIL obj is the userMsg string, not the bean. A null bean or
	 * exception still sends an empty FAIL.
	 */
	private void toperQueryTalkInfo(String result) {
		try {
			TalkInfoBean bean = gson.fromJson(result, TalkInfoBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryTalkInfo_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryTalkInfo_FAIL;
					msg.obj = bean.getUserMsg();
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryTalkInfo_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryTalkInfo_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Converts the chat session list into a map the receiver can look up by conversation id. On
	 * status 0 the obj is that map, and on other statuses it is the userMsg string. Any exception,
	 * including one from an unparsable or empty body, ends in an empty FAIL.
	 */
	private void toperQueryMsgList(String result) {
		try {
			MsgListBean bean = gson.fromJson(result, MsgListBean.class);
			List<MsgListBean.ChatInfoListBean> chatInfoListBeenList = bean
					.getChatInfoList();
			Map<String, MsgListBean.ChatInfoListBean> chatIdList = new HashMap<String, MsgListBean.ChatInfoListBean>();
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					for (MsgListBean.ChatInfoListBean chatBean : chatInfoListBeenList) {
						// A session with a non-empty groupId is keyed by that id, and any other
						// session by its uImid. Both keys are lowercased, so receivers must
						// lowercase their lookup key. Example: groupId "AB12" is stored under
						// "ab12". Sessions that lowercase to the same key overwrite each other, so
						// only the last one stays.
						if (chatBean.getGroupId() != null && !TextUtils.isEmpty(chatBean.getGroupId())) {
							chatIdList.put(chatBean.getGroupId().toLowerCase(), chatBean);
						} else {
							// A session with neither a groupId nor a uImid throws here. That
							// aborts the whole list and sends an empty FAIL.
							chatIdList.put(chatBean.getuImid().toLowerCase(), chatBean);
						}
					}
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_Query_MsgList_SUCCESS;
					msg.obj = chatIdList;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_Query_MsgList_FAIL;
					msg.obj = bean.getUserMsg();
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_Query_MsgList_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_Query_MsgList_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Reuses OrderBean from the order list query. SUCCESS carries the bean, while a non-zero
	 * status carries only its userMsg string.
	 */
	private void toperTurnOutOrders(String result) {

		try {
			OrderBean bean = gson.fromJson(result, OrderBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_TurnOutOrders_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_TurnOutOrders_FAIL;
					msg.obj = bean.getUserMsg();
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_TurnOutOrders_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_TurnOutOrders_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Status 0 posts SUCCESS with userMsg and any other status posts FAIL with userMsg. An
	 * exception posts an empty FAIL.
	 */
	private void toperSetSound(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {

				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_PsoundSet_SUCCESS;
				msg.obj = jsonObject.getString("userMsg");
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_PsoundSet_FAIL;
				msg.obj = jsonObject.getString("userMsg");
				handler.sendMessage(msg);

			}

		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_PsoundSet_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Bean template for the sound settings. The bean is delivered on both outcomes.
	 */
	private void toperQuerySound(String result) {
		try {
			VoiceBean bean = gson.fromJson(result, VoiceBean.class);

			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {

					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QuerySound_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QuerySound_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QuerySound_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QuerySound_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * userMsg is read before the status check. A response without "userMsg" therefore throws even
	 * when status is 0, and the caller gets an empty FAIL instead of SUCCESS.
	 */
	private void toperBatchDriverList(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String userMsg = json.getString("userMsg");
			if (status == 0) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_BatchDriverList_SUCCESS;
				msg.obj = userMsg;
				handler.sendMessage(msg);

			} else {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_BatchDriverList_FAIL;
				msg.obj = userMsg;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_BatchDriverList_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Reads status and userMsg with org.json first. It deserialises the full DispatchDriverBean
	 * only on success, then precomputes the selection flags the dispatch screen uses. A non-zero
	 * status sends userMsg, and any exception, including a missing "userMsg", sends an empty FAIL.
	 */
	private void toperDispatchDriverList(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String userMsg = json.getString("userMsg");
			if (status == 0) {
				DispatchDriverBean bean = gson.fromJson(result, DispatchDriverBean.class);
				// A success response without batchDispathList, or a batch without driverVoList,
				// throws in these loops and ends in an empty FAIL.
				for (DispatchDriverBean.BatchDispathListBean batchDispathListBean : bean.getBatchDispathList()) {

					boolean allChanged = true;

					for (DispatchDriverBean.BatchDispathListBean.DriverVoListBean driverVoListBean : batchDispathListBean.getDriverVoList()) {

						// A driver the server already marks with iselected 1 is forced to changed.
						// A batch's allChanged stays true only if every driver is changed after
						// that step, and a batch with no drivers is also true. Example: two
						// drivers, the first with iselected 1 and the second with iselected 0 and
						// changed still false, give allChanged false.
						if (driverVoListBean.getIselected() == 1) {
							driverVoListBean.setChanged(true);
						}
						if (!driverVoListBean.isChanged()) {
							allChanged = false;
						}
					}
					batchDispathListBean.setAllChanged(allChanged);
				}

				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_DispatchDriverList_SUCCESS;
				msg.obj = bean;
				handler.sendMessage(msg);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_DispatchDriverList_FAIL;
				msg.obj = userMsg;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_DispatchDriverList_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Same shape as toperBatchDriverList. userMsg is read up front, so a missing userMsg turns
	 * even status 0 into an empty FAIL.
	 */
	private void toperDriverRemark(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String userMsg = json.getString("userMsg");
			if (status == 0) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_UpdateDriverRemark_SUCCESS;
				msg.obj = userMsg;
				handler.sendMessage(msg);

			} else {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_UpdateDriverRemark_FAIL;
				msg.obj = userMsg;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_UpdateDriverRemark_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Bean template, except that a non-zero status sends the userMsg string instead of the bean.
	 */
	private void toperOrderScorllList(String result) {
		try {
			OrderScroolListBean bean = gson.fromJson(result, OrderScroolListBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_OrderScoreList_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_OrderScoreList_FAIL;
					msg.obj = bean.getUserMsg();
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_OrderScoreList_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_OrderScoreList_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Status 0 posts SUCCESS with userMsg and any other status posts FAIL with userMsg. Because
	 * errorcode is not read here, only status and userMsg have to be present.
	 */
	private void toperOrderBid(String result) {

		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String userMsg = json.getString("userMsg");
			if (status == 0) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_OrderBid_SUCCESS;
				msg.obj = userMsg;
				handler.sendMessage(msg);

			} else {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_OrderBid_FAIL;
				msg.obj = userMsg;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_OrderBid_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Success requires both status 0 and errorcode "00000". Example: status 0 with errorcode
	 * "10001" posts FAIL with userMsg. All three keys are read before branching, so a missing
	 * errorcode or userMsg gives an empty FAIL.
	 */
	private void toperDrawApply(String result) {

		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String errorcode = json.getString("errorcode");
			String userMsg = json.getString("userMsg");
			if (status == 0 && "00000".equals(errorcode)) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_DrawApply_SUCCESS;
				msg.obj = userMsg;
				handler.sendMessage(msg);

			} else {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_DrawApply_FAIL;
				msg.obj = userMsg;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_DrawApply_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Same rule as toperDrawApply: status 0 plus errorcode "00000" is SUCCESS and everything else
	 * is FAIL, with userMsg as obj. A missing key gives an empty FAIL.
	 */
	private void toperDeleteBindThird(String result) {

		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String errorcode = json.getString("errorcode");
			String userMsg = json.getString("userMsg");
			if (status == 0 && "00000".equals(errorcode)) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_DeleteBindThird_SUCCESS;
				msg.obj = userMsg;
				handler.sendMessage(msg);

			} else {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_DeleteBindThird_FAIL;
				msg.obj = userMsg;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_DeleteBindThird_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Same double check on status and errorcode, with userMsg as obj on both outcomes.
	 */
	private void toperOptBind(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String errorcode = json.getString("errorcode");
			String userMsg = json.getString("userMsg");
			if (status == 0 && "00000".equals(errorcode)) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_OptBind_SUCCESS;
				msg.obj = userMsg;
				handler.sendMessage(msg);

			} else {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_OptBind_FAIL;
				msg.obj = userMsg;
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_OptBind_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Gson form of the double check. SUCCESS needs status 0 and errorcode "00000" and carries the
	 * bean, while FAIL carries only the userMsg string. A null errorcode fails the equals test
	 * rather than throwing.
	 */
	private void toperBindList(String result) {
		try {
			BindListBean bean = gson.fromJson(result, BindListBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				String errorcode = bean.getErrorcode();
				if (status == 0 && "00000".equals(errorcode)) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_BindList_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_BindList_FAIL;
					msg.obj = bean.getUserMsg();
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_BindList_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_BindList_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Same double check as toperBindList. The city bean goes out on success and the userMsg string
	 * on failure.
	 */
	private void toperQueryCity(String result) {
		try {
			QueryCityBean bean = gson.fromJson(result, QueryCityBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				String errorcode = bean.getErrorcode();
				if (status == 0 && "00000".equals(errorcode)) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryCity_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryCity_FAIL;
					msg.obj = bean.getUserMsg();
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryCity_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryCity_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Same double check. The province bean goes out on SUCCESS and userMsg on FAIL.
	 */
	private void toperQueryPrivince(String result) {
		try {
			QueryPrivinceBean bean = gson.fromJson(result, QueryPrivinceBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				String errorcode = bean.getErrorcode();
				if (status == 0 && "00000".equals(errorcode)) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryProvince_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryProvince_FAIL;
					msg.obj = bean.getUserMsg();
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryProvince_FAIL);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryProvince_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Same double check, for the list of bindable account types.
	 */
	private void toperQueryBackList(String result) {
		try {
			QueryBackListBean bean = gson.fromJson(result, QueryBackListBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				String errorcode = bean.getErrorcode();
				if (status == 0 && "00000".equals(errorcode)) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryBankList_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryBankList_FAIL;
					msg.obj = bean.getUserMsg();
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryBankList_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryBankList_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Same double check. The frozen-funds bean goes out only when status is 0 and errorcode is
	 * "00000".
	 */
	private void toperQueryFreeze(String result) {
		try {
			QueryFreezeBean bean = gson.fromJson(result, QueryFreezeBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				String errorcode = bean.getErrorcode();
				if (status == 0 && "00000".equals(errorcode)) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryFreeze_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryFreeze_FAIL;
					msg.obj = bean.getUserMsg();
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryFreeze_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryFreeze_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Same double check, using the DrawQueryBean from the netbean package.
	 */
	private void toperDrawQuery(String result) {
		try {
			DrawQueryBean bean = gson.fromJson(result, DrawQueryBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				String errorcode = bean.getErrorcode();
				if (status == 0 && "00000".equals(errorcode)) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_DrawQuery_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_DrawQuery_FAIL;
					msg.obj = bean.getUserMsg();
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_DrawQuery_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_DrawQuery_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Same double check. The balance bean goes out on success, and the userMsg string on failure.
	 */
	private void toperAccountMoney(String result) {
		try {
			AccountMoneyBean bean = gson.fromJson(result,
					AccountMoneyBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				String errorcode = bean.getErrorcode();
				if (status == 0 && "00000".equals(errorcode)) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_AccountMoney_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_AccountMoney_FAIL;
					msg.obj = bean.getUserMsg();
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_AccountMoney_FAIL);
			}
		} catch (Exception e) {

			handler.sendEmptyMessage(Contact.HANDLER_AccountMoney_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * SUCCESS is an empty message sent only for status 0 with errorcode "00000". Status 1 sends
	 * FAIL with userMsg. Status 0 with another errorcode, or any other status, sends nothing. A
	 * missing "errorcode" throws even when status is 1 and sends an empty FAIL.
	 */
	private void toperUpdateLanguage(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String errorcode = json.getString("errorcode");
			if (status == 0 && "00000".equals(errorcode)) {
				handler.sendEmptyMessage(Contact.HANDLER_UpdateLanguage_SUCCESS);
			}
			if (status == 1) {
				String userMsg = json.getString("userMsg");
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_UpdateLanguage_FAIL;
				msg.obj = userMsg;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_UpdateLanguage_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Both outcomes are empty messages with the Collect_GPS codes, whichever request type routed
	 * here. Status 0 with errorcode "00000" is success and everything else is failure. A parse
	 * error or missing key is only logged and sends nothing.
	 */
	private void toperCollectGps(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String errorcode = json.getString("errorcode");
			if (status == 0 && "00000".equals(errorcode)) {
				handler.sendEmptyMessage(Contact.HANDLER_Collect_GPS_SUCCESS);

			} else {
				handler.sendEmptyMessage(Contact.HANDLER_Collect_GPS_FAIL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same branching as toperUpdateLanguage. SUCCESS is empty, status 1 carries userMsg, status 0
	 * with a non-"00000" errorcode sends nothing, and an exception sends an empty FAIL.
	 */
	private void toperOrderOpt(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String errorcode = json.getString("errorcode");
			if (status == 0 && "00000".equals(errorcode)) {
				handler.sendEmptyMessage(Contact.HANDLER_OrderOpt_SUCCESS);
			}
			if (status == 1) {
				String userMsg = json.getString("userMsg");
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_OrderOpt_FAIL;
				msg.obj = userMsg;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_OrderOpt_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Both outcomes carry the entire raw response string, not a parsed field, so receivers parse
	 * it again if they need details. Statuses other than 0 and 1, or status 0 with another
	 * errorcode, send nothing.
	 */
	private void toperPushKey(String result) {

		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String errorcode = json.getString("errorcode");
			if (status == 0 && "00000".equals(errorcode)) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_PushKey_SUCCESS;
				msg.obj = result;
				handler.sendMessage(msg);
			}
			if (status == 1) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_PushKey_FAIL;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_PushKey_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * On status 0 the bean is rewritten before sending. Its config list is cut down to the
	 * APP_UPLOAD_GPS_INTERVAL entries, and the NEW_DISP_DRVS value is split into driverIdList.
	 * Status 1 sends the bean unchanged with FAIL. Other statuses, and any exception, send
	 * nothing, because the catch only logs. An empty body or a missing sysConfigList also ends in
	 * that catch.
	 */
	private void toperQueryConfig(String result) {
		try {
			ConfigBean bean = gson.fromJson(result, ConfigBean.class);
			int status = bean.getStatus();
			if (status == 0) {
				List<ConfigBean.ConfigContent> ConfigContent1 = new ArrayList<ConfigBean.ConfigContent>();
				List<String> driverIdList = new ArrayList<String>();
				List<ConfigBean.ConfigContent> ConfigContentList = bean.getSysConfigList();
				for (ConfigBean.ConfigContent config : ConfigContentList) {
					// An entry whose sysconfigId is null throws here and aborts the whole
					// response.
					if (config.getSysconfigId().equals("APP_UPLOAD_GPS_INTERVAL")) {
						ConfigContent1.add(config);
					}
					if (config.getSysconfigId().equals("NEW_DISP_DRVS")) {
						String configValu = config.getConfigValu();
						if (configValu != null && !TextUtils.isEmpty(configValu)) {
							// A comma-separated value becomes one id per piece, and a single id
							// without commas is added as is. Example: "d1,d2" gives [d1, d2] and
							// "d1" gives [d1]. String.split drops trailing empty pieces, so "d1,"
							// gives [d1], while ",d1" keeps a leading empty id.
							if (configValu.contains(",")) {
								String[] strs = configValu.split(",");
								Collections.addAll(driverIdList, strs);
							} else {
								driverIdList.add(configValu);
							}

						}

					}
				}
				// Both setters replace the parsed lists, so receivers never see config entries
				// other than the GPS interval ones. driverIdList is empty when NEW_DISP_DRVS is
				// absent or blank.
				bean.setDriverIdList(driverIdList);
				bean.setSysConfigList(ConfigContent1);
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_QueryConfig_SUCCESS;
				msg.obj = bean;
				handler.sendMessage(msg);
			}
			if (status == 1) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_QueryConfig_FAIL;
				msg.obj = bean;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * SUCCESS needs status 0 and errorcode "00000" and carries userMsg. Status 1 sends FAIL with
	 * the whole JSONObject, so the receiver reads fields from it. Status 0 with another errorcode
	 * sends nothing, and an exception sends an empty FAIL.
	 */
	private void toperNotifyPwd(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String errorcode = json.getString("errorcode");
			if (status == 0 && "00000".equals(errorcode)) {
				// userMsg is read only on this branch, so a success response without it throws
				// after the check and becomes an empty FAIL.
				String userMsg = json.getString("userMsg");
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_Notify_Pwd_SUCCESS;
				msg.obj = userMsg;
				handler.sendMessage(msg);
			}
			if (status == 1) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_Notify_Pwd_FAIL;
				msg.obj = json;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_Notify_Pwd_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * On status 0 the obj is a new list holding only the entries whose urlKey is one of the six
	 * listed keys, kept in server order. Status 1 sends the bean, other statuses send nothing, and
	 * an exception sends an empty FAIL. An entry with a null urlKey throws at the first comparison
	 * and fails the whole response.
	 */
	private void toperCommonQuery(String result) {
		try {
			CommonQueryBean bean = gson.fromJson(result, CommonQueryBean.class);
			int status = bean.getStatus();
			if (status == 0) {
				List<CommonQueryBean.StaticUrl> statics = new ArrayList<CommonQueryBean.StaticUrl>();
				List<CommonQueryBean.StaticUrl> staticList = bean
						.getStaticUrls();
				// Each key check is independent, so an entry repeated by the server is added once
				// per occurrence.
				for (CommonQueryBean.StaticUrl staticUrl : staticList) {
					if (staticUrl.getUrlKey().equals(
							"DRIVER_SERV_LICENSE")) {
						statics.add(staticUrl);
					}
					if (staticUrl.getUrlKey().equals(
							"DRIVER_CONTACTUS")) {
						statics.add(staticUrl);
					}
					if (staticUrl.getUrlKey().equals(
							"DRIVER_REGISTR")) {
						statics.add(staticUrl);
					}
					if (staticUrl.getUrlKey().equals(
							"DRIVER_PAYPAL_NOTES")) {
						statics.add(staticUrl);
					}
					if (staticUrl.getUrlKey().equals(
							"DRIVER_GETCASH_DESC")) {
						statics.add(staticUrl);
					}
					if (staticUrl.getUrlKey().equals(
							"BID_RULE_URL")) {
						statics.add(staticUrl);
					}
				}
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_CommonQuery_SUCCESS;
				msg.obj = statics;
				handler.sendMessage(msg);
			}
			if (status == 1) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_CommonQuery_FAIL;
				msg.obj = bean;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_CommonQuery_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * The payload differs by outcome. SUCCESS carries the userMsg string, and status 1 FAIL
	 * carries the whole JSONObject. Other statuses and exceptions send nothing, because the catch
	 * only logs.
	 */
	private void toperOrderBalance(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			if (status == 0) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_OrderBalance_SUCCESS;
				msg.obj = json.getString("userMsg");
				handler.sendMessage(msg);
			}
			if (status == 1) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_OrderBalance_FAIL;
				msg.obj = json;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Status 0 or 1 sends the version bean with SUCCESS or FAIL, and other statuses send nothing.
	 * An empty body leaves versionBean null, so getStatus throws and the catch sends an empty
	 * FAIL.
	 */
	private void toperVersion(String result) {
		try {
			VersionBean versionBean = gson.fromJson(result, VersionBean.class);
			int status = versionBean.getStatus();
			if (status == 0) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_QueryVersion_SUCCESS;
				msg.obj = versionBean;
				handler.sendMessage(msg);
			}
			if (status == 1) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_QueryVersion_FAIL;
				msg.obj = versionBean;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryVersion_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Success needs status 0 together with robResult "succ" and sends an empty message. Failure
	 * needs status 1 together with "fail" and carries userMsg. A mixed pair such as status 0 with
	 * "fail" sends nothing. A missing robResult throws and becomes an empty FAIL.
	 */
	private void toperRobOrder(String result) {
		try {
			JSONObject json = new JSONObject(result);
			int status = json.getInt("status");
			String robResult = json.getString("robResult");
			if (status == 0 && "succ".equals(robResult)) {
				handler.sendEmptyMessage(Contact.HANDLER_RobOrder_SUCCESS);
			}
			if (status == 1 && "fail".equals(robResult)) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_RobOrder_FAIL;
				msg.obj = json.getString("userMsg");
				handler.sendMessage(msg);
			}

		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_RobOrder_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Bean template for the order detail. The bean goes out on both outcomes, and an empty FAIL is
	 * sent on a null bean or exception.
	 */
	private void toperOrderDetail(String result) {
		try {
			OrderDetailBean bean = gson.fromJson(result, OrderDetailBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryOrderDetail_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_QueryOrderDetail_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_QueryOrderDetail_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_QueryOrderDetail_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Bean template. The forgot-password bean is delivered with SUCCESS or FAIL so the receiver
	 * can show its message.
	 */
	private void toperForgetPwd(String result) {
		try {
			ForgetPwdBean bean = gson
					.fromJson(result, ForgetPwdBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_Forget_Pwd_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_Forget_Pwd_FAIL;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_Forget_Pwd_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_Forget_Pwd_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Status 0 sends the bean with SUCCESS, and status 1 sends the userMsg string with FAIL. Any
	 * other status sends nothing. A null bean or exception sends an empty FAIL.
	 */
	private void toperPingJia(String result) {
		try {
			PingJiaBean bean = gson.fromJson(result, PingJiaBean.class);
			if (bean != null) {
				int status = bean.getStatus();
				if (status == 0) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_Driver_Evaluate_SUCCESS;
					msg.obj = bean;
					handler.sendMessage(msg);
				}
				if (status == 1) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_Driver_Evaluate_FAIL;
					msg.obj = bean.getUserMsg();
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_Driver_Evaluate_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_Driver_Evaluate_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * Status 0 sends an empty SUCCESS. Status 1 sends FAIL whose obj is the errorcode string, not
	 * userMsg. Other statuses send nothing, and an exception, including a missing errorcode on
	 * status 1, sends an empty FAIL.
	 */
	private void toperLoginOut(String result) {
		try {
			JSONObject js = new JSONObject(result);
			int status = js.getInt("status");
			if (status == 0) {
				handler.sendEmptyMessage(Contact.HANDLER_Driver_Logout_SUCCESS);
			}
			if (status == 1) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_Driver_Logout_FAIL;
				String errorcode = js.getString("errorcode");
				msg.obj = errorcode;
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_Driver_Logout_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * No status is checked. Any non-null OrderBean is posted as SUCCESS, so the receiver must
	 * inspect the bean's own status. Only an empty body or a parse error gives FAIL.
	 */
	private void toperQuaryOrders(String result) {
		try {
			OrderBean queryorders = gson.fromJson(result, OrderBean.class);
			if (queryorders != null) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_Query_Orders_SUCCESS;
				msg.obj = queryorders;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_Query_Orders_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_Query_Orders_FAIL);
			e.printStackTrace();
		}

	}

	/**
	 * Like toperQuaryOrders, any parsed UserBean counts as SUCCESS whatever its status. A login
	 * the server rejected still arrives as a SUCCESS message with the bean, and the receiver must
	 * read the outcome from it.
	 */
	private void toperLogin(String result) {
		try {
			UserBean userBean = gson.fromJson(result, UserBean.class);
			if (userBean != null) {
				Message msg = handler.obtainMessage();
				msg.what = Contact.HANDLER_Driver_Login_SUCCESS;
				msg.obj = userBean;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_Driver_Login_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_Driver_Login_FAIL);
			e.printStackTrace();
		}
	}

	/**
	 * SUCCESS is sent only when status is 0 and a non-empty "sid" string is present, and its obj
	 * is that sid. An empty sid, a non-zero status, a missing key or malformed JSON each produce
	 * an empty FAIL.
	 */
	private void toperSid(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			int status = jsonObject.getInt("status");
			if (status == 0) {
				String sid = jsonObject.getString("sid");
				if (sid != null && !TextUtils.isEmpty(sid)) {
					Message msg = handler.obtainMessage();
					msg.what = Contact.HANDLER_GET_SID_SUCCESS;
					msg.obj = sid;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(Contact.HANDLER_GET_SID_FAIL);
				}
			} else {
				handler.sendEmptyMessage(Contact.HANDLER_GET_SID_FAIL);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(Contact.HANDLER_GET_SID_FAIL);
			e.printStackTrace();
		}

	}

}
