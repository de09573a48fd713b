package ctrip.android.imlib;

import android.text.TextUtils;

import ctrip.android.imlib.chatenum.ConversationType;
import ctrip.android.imlib.chatenum.MessageDirection;
import ctrip.android.imlib.chatenum.MessageReceivedStatus;
import ctrip.android.imlib.chatenum.MessageSendStatus;
import ctrip.android.imlib.chatenum.SysMessageType;
import ctrip.android.imlib.exception.CTChatMessageException;
import ctrip.android.imlib.model.CTChatAudioMessage;
import ctrip.android.imlib.model.CTChatCardMessage;
import ctrip.android.imlib.model.CTChatCustomMessage;
import ctrip.android.imlib.model.CTChatImageMessage;
import ctrip.android.imlib.model.CTChatLocationMessage;
import ctrip.android.imlib.model.CTChatRemindMessage;
import ctrip.android.imlib.model.CTChatSysMessage;
import ctrip.android.imlib.model.CTChatTextMessage;
import ctrip.android.imlib.service.CTChatMessage;
import ctrip.android.imlib.utils.FileUtils;

/**
 * 生成送到CTChatMessage对象的工具类
 */
public class CTChatMessageBuilder {
	
	/**
	 * Every message built here starts with this same id, so freshly built messages cannot be told
	 * apart by id.
	 */
	private static final String MSGID_DEFAULT = "-1";
	
	/**
	 * 生成一条文本消息
	 * @param conversationType
	 *            会话类型
	 * @param partnerJId
	 *            2人为uid 多人为groupid
	 * @param content
	 *            文本内容
	 * @return
	 */
	public static CTChatMessage createTextMessage(ConversationType conversationType,
			String partnerJId, String content)throws CTChatMessageException {
		
		// TextUtils.isEmpty rejects both null and "", so an empty text or partner id throws
		// instead of building a message.
		if (conversationType == null || TextUtils.isEmpty(content) || TextUtils.isEmpty(partnerJId)) {
			throw new CTChatMessageException("conversationType|partnerJId|content参数不能够为空");
		}
		// All builders go through the shared template, so direction, send status, received status
		// and biz type are set in one place.
		CTChatMessage ctChatMessage = templateCTChatMessage(conversationType,
				partnerJId);
		ctChatMessage.setContent(CTChatTextMessage.obtain(content));
		return ctChatMessage;
	}

	/**
	 * 
	 * @param conversationType
	 *            会话类型
	 * @param partnerJId
	 *            2人为uid 多人为groupid
	 * @param imagePath
	 *            本地图片地址
	 * @return
	 */
	public static CTChatMessage creatImageMessage(ConversationType conversationType,
			String partnerJId, String imagePath)throws CTChatMessageException {
		if (conversationType == null || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(partnerJId)) {
			throw new CTChatMessageException("conversationType|partnerJId|imagePath参数不能够为空");
		}
		CTChatMessage ctChatMessage = templateCTChatMessage(conversationType,
				partnerJId);
		ctChatMessage.setContent(CTChatImageMessage.obtain(imagePath));
		return ctChatMessage;
	}
	
	
	/**
	 * @param conversationType 会话类型
	 * @param partnerJId 2人为uid 多人为groupid
	 * @param title      卡片标题
	 * @param content    卡片内容
	 * @param clickUrl   点击之后打开的页面
	 * @param imageBase64 图片的Base64数据
	 * @return
	 * @throws CTChatMessageException
	 */
	public static CTChatMessage creatCardMessageWithLocalImage(ConversationType conversationType,
			String partnerJId, String title,String content,String clickUrl,String imageBase64)throws CTChatMessageException {
		// Only title and clickUrl are required here; content and imageBase64 may be empty or null.
		if (conversationType == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(title) || TextUtils.isEmpty(clickUrl)) {
			throw new CTChatMessageException("conversationType|partnerJId|title|clickUrl参数不能够为空");
		}
		CTChatMessage ctChatMessage = templateCTChatMessage(conversationType, partnerJId);
		// The image URL slot is passed as null because this card carries its image as Base64 data.
		ctChatMessage.setContent(CTChatCardMessage.obtain(title, content, null, clickUrl,imageBase64));
		return ctChatMessage;
	}
	
	
	/**
	 * @param conversationType 会话类型
	 * @param partnerJId 2人为uid 多人为groupid
	 * @param title      卡片标题
	 * @param content    卡片内容
	 * @param imageUrl   图片地址
	 * @param clickUrl   点击之后打开的页面
	 * @return
	 * @throws CTChatMessageException
	 */
	public static CTChatMessage creatCardMessageWithImageUrl(ConversationType conversationType,
			String partnerJId, String title,String content,String imageUrl,String clickUrl)throws CTChatMessageException {
		if (conversationType == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(title) || TextUtils.isEmpty(clickUrl)) {
			throw new CTChatMessageException("conversationType|partnerJId|title|clickUrl参数不能够为空");
		}
		CTChatMessage ctChatMessage = templateCTChatMessage(conversationType, partnerJId);
		// The Base64 slot is null here because the image is given by URL; imageUrl itself may be
		// empty.
		ctChatMessage.setContent(CTChatCardMessage.obtain(title, content, imageUrl, clickUrl,null));
		return ctChatMessage;
	}
	
	
	/**
	 * @param conversationType 会话类型
	 * @param partnerJId    2人为uid 多人为groupid
	 * @param sennderNickName   @人的昵称
	 * @param content           消息主题
	 * @param remindeUidList    被@人的UId列表 多个以','分割
	 * @return
	 * @throws CTChatMessageException
	 */
	public static CTChatMessage creatRemindMessage(ConversationType conversationType,
			String partnerJId,String sennderNickName,String content,String remindeUidList)throws CTChatMessageException {
		// content is not required here; the @ target list is one comma-separated string, for
		// example "u1,u2".
		if (conversationType == null || TextUtils.isEmpty(partnerJId) || TextUtils.isEmpty(sennderNickName) 
				|| TextUtils.isEmpty(remindeUidList)) {
			throw new CTChatMessageException("conversationType|partnerJId|sennderNickName|remindeUidList参数不能够为空");
		}
		CTChatMessage ctChatMessage = templateCTChatMessage(conversationType,partnerJId);
		ctChatMessage.setContent(CTChatRemindMessage.obtain(content,sennderNickName,remindeUidList));
		return ctChatMessage;
	}
	
	/**
	 * @param conversationType 会话类型
	 * @param partnerJId 2人为uid 多人为groupid
	 * @param content
	 * @return
	 * @throws CTChatMessageException
	 */
	public static CTChatMessage creatCustomMessage(ConversationType conversationType,
			String partnerJId,String content)throws CTChatMessageException {
		// Only conversationType and partnerJId are checked; content is passed on even when empty
		// or null.
		if (conversationType == null || TextUtils.isEmpty(partnerJId)) {
			throw new CTChatMessageException("conversationType|partnerJId|content参数不能够为空");
		}
		CTChatMessage ctChatMessage = templateCTChatMessage(conversationType, partnerJId);
		ctChatMessage.setContent(CTChatCustomMessage.obtain(content));
		return ctChatMessage;
	}
	
	
	/**
	 * @param conversationType 会话类型
	 * @param partnerJId 2人为uid 多人为groupid
	 * @param lng        经度
	 * @param lat        纬度
	 * @param address    地址
	 * @param country    国家
	 * @return
	 * @throws CTChatMessageException
	 */
	public static CTChatMessage creatLocationMessage(ConversationType conversationType,
			String partnerJId,double lng,double lat,String address,String country)throws CTChatMessageException {
		// lng and lat are primitives, so they are never null and are not range-checked; 0.0, 0.0
		// passes.
		if (conversationType == null || TextUtils.isEmpty(partnerJId)) {
			throw new CTChatMessageException("conversationType|partnerJId|imagePath参数不能够为空");
		}
		CTChatMessage ctChatMessage = templateCTChatMessage(conversationType,
				partnerJId);
		ctChatMessage.setContent(CTChatLocationMessage.obtain(lng,lat,address,country));
		return ctChatMessage;
	}
	
	/**
	 * 语音消息
	 * @param conversationType
	 * @param partnerJId
	 * @param title 可空
	 * @param audioPath
	 * @param duration 已秒为单位
	 * @param secret
	 * @param ext
	 * @return
	 * @throws CTChatMessageException
	 */
	public static CTChatMessage creatAudioMessage(ConversationType conversationType,
			String partnerJId,String title,String audioPath,int duration,String secret,String ext)throws CTChatMessageException {
		// duration is in seconds and must be at least 1; 0 or a negative value throws.
		if (conversationType == null || TextUtils.isEmpty(audioPath) || duration <= 0 ) {
			throw new CTChatMessageException("conversationType|audioPath|duration参数为空或者值错误");
		}
		CTChatMessage ctChatMessage = templateCTChatMessage(conversationType, partnerJId);
		CTChatAudioMessage audioMessage = CTChatAudioMessage.obtain(title,audioPath, Math.round(duration),secret,ext);
		// The file name and size are read from audioPath while building, so the file must already
		// exist at that point.
		audioMessage.setFileName(FileUtils.getFileName(audioPath));
		audioMessage.setSize(FileUtils.getFileSize(audioPath));
		ctChatMessage.setContent(audioMessage);
		return ctChatMessage;
	}
	
	
	/**
	 * 系统消息
	 * @param conversationType 群聊和2人聊天
	 * @param partnerJId  2人是uid  多人群聊是groupId
	 * @param content  消息内容
	 * @param sysMessageType 消息的类型
	 * @return
	 * @throws CTChatMessageException
	 */
	public static CTChatMessage createSysMessage(ConversationType conversationType,String partnerJId,String content,SysMessageType sysMessageType)throws CTChatMessageException{
		// sysMessageType is not checked and may be null.
		if (conversationType == null || TextUtils.isEmpty(content) || TextUtils.isEmpty(partnerJId)) {
			throw new CTChatMessageException("conversationType|partnerJId|content参数不能够为空");
		}
		CTChatMessage ctChatMessage = templateCTChatMessage(conversationType,partnerJId);
		ctChatMessage.setContent(CTChatSysMessage.obtain(content, sysMessageType));
		return ctChatMessage;
	}
	
	/**
	 * 最基本的Message对象
	 * @param conversationType
	 * @param partnerJId
	 * @return
	 */
	private static CTChatMessage templateCTChatMessage(ConversationType conversationType,String partnerJId) {
		// Builds the fields every outgoing message shares: direction SEND, status SENDING,
		// received status READ and an unassigned id.
		CTChatMessage ctChatMessage = new CTChatMessage();
		ctChatMessage.setPartnerJId(partnerJId);
		ctChatMessage.setMessageId(MSGID_DEFAULT);
		ctChatMessage.setMessageDirection(MessageDirection.SEND);
		ctChatMessage.setConversationType(conversationType);
		ctChatMessage.setSendStatus(MessageSendStatus.SENDING);
		ctChatMessage.setReceivedStatus(MessageReceivedStatus.READ);
		// Group chats get biz type "1000"; every other conversation type, including null, gets
		// "0".
		if(conversationType==ConversationType.group_chat){
			ctChatMessage.setBizType("1000");
		}else{
			ctChatMessage.setBizType("0");
		}
		return ctChatMessage;
	}
	
	
}
