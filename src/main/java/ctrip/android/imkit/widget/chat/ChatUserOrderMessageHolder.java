/*
 * Renders an order card from a custom message whose content is a JSON string holding the order
 * data under ext. setData parses that into an OrderMessage. It then fills in the title, a
 * two-style price, the status, the business type and the order ID, plus either a product image
 * with an item count or the order date. A card tap posts the parsed order and the side flag in an
 * OrderMessageClickEvent, then runs the base click handling. The long-press menu offers only
 * delete.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.manager.EventBusManager;
import ctrip.android.imkit.utils.ViewUtils;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imkit.viewmodel.events.OrderMessageClickEvent;
import ctrip.android.imlib.sdk.implus.OrderMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUserOrderMessageHolder extends BaseChatUserMessageHolder<IMCustomMessage> {

  private IMCustomMessage messageContent;
  /**
   * Recomputed after each parse that yields an order, from whether a product image URL is present;
   * it picks between image-plus-count and date.
   */
  private boolean needOrderImg = false;
  /**
   * The last parsed order, or null after a parse failure; the card click sends whatever is stored
   * here.
   */
  private OrderMessage orderDetail;

  private View orderCard;
  private TextView orderTitle;
  private TextView orderDate;
  private TextView orderPrice;
  private TextView orderStatus;
  private TextView orderTypeBU;
  private TextView orderID;
  private ImageView orderImg;
  private ImageView orderTypeImg;

  public ChatUserOrderMessageHolder(Context context, boolean isSelf) {
    super(context, isSelf);
    orderCard = itemView.findViewById(R.id.order_layout);
    orderTitle = itemView.findViewById(R.id.order_title);
    orderDate = itemView.findViewById(R.id.order_date);
    orderPrice = itemView.findViewById(R.id.order_price);
    orderStatus = itemView.findViewById(R.id.order_status);
    orderTypeBU = itemView.findViewById(R.id.order_type_bu);
    orderID = itemView.findViewById(R.id.order_id);
    orderImg = itemView.findViewById(R.id.order_img);
    orderTypeImg = itemView.findViewById(R.id.order_type_img);

    orderCard.setOnClickListener(this);
    orderCard.setOnLongClickListener(onPopWindowLongClickListener);
  }

  @Override
  public void setData(ImkitChatMessage baseMessage, IMCustomMessage baseMessageContent) {
    super.setData(baseMessage, baseMessageContent);

    this.messageContent = baseMessageContent;
    // With null content nothing is parsed, and the views keep their earlier values.
    if (messageContent != null) {
      String contentStr = messageContent.getContent();
      // On malformed JSON the method clears orderDetail and the views, then returns early.
      try {
        JSONObject jsonContent = new JSONObject(contentStr);
        JSONObject extJson = jsonContent.optJSONObject("ext");
        orderDetail = OrderMessage.parseJson(extJson);
      } catch (JSONException e) {
        e.printStackTrace();
        orderDetail = null;
        orderTitle.setText("");
        orderDate.setText("");
        orderPrice.setText("");
        orderStatus.setText("");
        orderTypeBU.setText("");
        orderID.setText("");
        orderImg.setVisibility(View.GONE);
        return;
      }
      if (orderDetail != null) {
        needOrderImg = !TextUtils.isEmpty(orderDetail.getOrderProductImgUrl());

        orderTitle.setText(orderDetail.getOrderTitle());

        // Currency and amount are joined so one view can show them in two text styles. For
        // currency "$" and price "99.5" the string is "$99.5", currSize is 1 and priceSize is 4,
        // which gives spans [0,1) and [1,5).
        SpannableString price = new SpannableString(orderDetail.getOrderCurrency() + orderDetail.getOrderPrice());

        // An empty part counts as length 0, so the currency span can be zero-length and the amount
        // span then starts at 0.
        int currSize = TextUtils.isEmpty(orderDetail.getOrderCurrency()) ? 0 : orderDetail.getOrderCurrency().length();
        int priceSize = TextUtils.isEmpty(orderDetail.getOrderPrice()) ? 0 : orderDetail.getOrderPrice().length();
        Context context = BaseContextUtil.getApplicationContext();
        price.setSpan(new TextAppearanceSpan(context, R.style.imkit_text_13_ff7d13), 0, currSize, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The amount span is set only when there is an amount to cover.
        if (priceSize > 0) {
          price.setSpan(new TextAppearanceSpan(context, R.style.imkit_text_16_ff7d13), currSize, currSize + priceSize, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        orderPrice.setText(price);

        orderStatus.setText(orderDetail.getOrderStatus());

        // With a product image, the date slot shows the product count as a number of items instead
        // of the date. Without one, the image is removed from the layout and the order date is
        // shown.
        if (needOrderImg) {
          orderImg.setVisibility(View.VISIBLE);
          ViewUtils.displayCommonImg(orderDetail.getOrderProductImgUrl(), orderImg);
          orderDate.setText(String.format("共%s件", orderDetail.getOrderProductNum()));
        } else {
          orderImg.setVisibility(View.GONE);
          orderDate.setText(orderDetail.getOrderDate());
        }

        orderTypeBU.setText(orderDetail.getOrderBizTypeCN() + "订单");
        orderID.setText(orderDetail.getOrderID());
      }
    }
  }

  @Override
  public void onClick(View v) {
    // The event is posted only for the card view, and the base handler then runs for every click,
    // the card included.
    if (v != null && v.equals(orderCard)) {
      EventBusManager.post(new OrderMessageClickEvent(orderDetail, isSelf));
    }
    super.onClick(v);
  }

  @Override
  protected List<ChatMessageManager.PopActions> getPopActions() {
    return Arrays.asList(ChatMessageManager.PopActions.DELETE);
  }

  @Override
  protected int contentResId() {
    return isSelf ? R.layout.imkit_chat_item_order_right : R.layout.imkit_chat_item_order_left;
  }
}
