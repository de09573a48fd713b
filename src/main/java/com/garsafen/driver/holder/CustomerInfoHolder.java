/*
 * Fills one order's customer section in a card view: the name with an optional VIP badge, head and
 * suitcase counts, remarks, email, contact entries, phone numbers, pickup and drop-off addresses,
 * and the passenger photo grid. The constructor inflates the layout, looks up every view and wires
 * its taps to post events through EventBusManager, so the actions for map, call, photo and
 * customer-position taps are handled by whoever subscribes. setData saves the status and sets the
 * position button, addresses, email and photos, then calls setViewOther for the remaining fields
 * and for the phone masking and button visibility that depend on status. The two methods share the
 * orderStatus field, so setViewOther called on its own uses the last status given to setData, or
 * -1 before any call. GridAdapter sizes each thumbnail from the screen width and hands its path to
 * ImageLoader.
 */
package com.garsafen.driver.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.CusCurrGpsBean;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.event.CustomerPositionEvent;
import com.garsafen.driver.event.OrderCallClickEvent;
import com.garsafen.driver.event.OrderMapClickEvent;
import com.garsafen.driver.event.ShowImgClickEvent;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.ImageLoaderUtil;
import com.garsafen.driver.utils.TextUtil;
import com.garsafen.driver.widget.NoScrollGridView;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 盒子类 （客户信息）
 */
public class CustomerInfoHolder extends BaseOrderHolder {
    // views
    private View view_getup_point;
    private View view_mobile_foreign;
    private View view_chat_tools;
    private View view_phone;
    private TextView custemer_name;
    private TextView people_nums;
    private TextView start_bao;
    private TextView cuetemer_phone;
    private TextView cuetemer_phone_foreign;
    private TextView custemer_chat;
    private TextView spaceal_request;
    private ImageView iv_to_map_bao;
    private ImageView iv_call;
    private View view_getoff_point;
    private TextView end_bao;
    private ImageView iv_to_map_end_bao;

    /**
     * Kept so setData can read resources and build a new GridAdapter each time it binds.
     */
    private Context mContext;
    private TextView tv_psngr_email;
    private View view_psngr_email;
    private View view_gridview;
    private View view_spaceal_request;
    private NoScrollGridView mGrideView;
    private View view_people_num;
    private TextView tv_customer_position;
    private View view_position;
    /**
     * The grid's item click reads from this field, and setData points it at the order's image
     * list, so taps index into the list currently shown.
     */
    private List<String> adapterImgList;
    private GridAdapter gridAdapter;
    /**
     * Stays -1 until setData runs, and setViewOther branches on it.
     */
    private int orderStatus = -1;

    public CustomerInfoHolder(Context mContext) {
        super(LayoutInflater.from(mContext).inflate(R.layout.custemer_info_layout, null));
        this.mContext = mContext;

        view_getup_point = itemView.findViewById(R.id.view_getup_point);
        view_mobile_foreign = itemView.findViewById(R.id.view_mobile_foreign);
        view_chat_tools = itemView.findViewById(R.id.view_chat_tools);
        view_phone = itemView.findViewById(R.id.view_phone);
        custemer_name = (TextView) itemView.findViewById(R.id.custemer_name);
        people_nums = (TextView) itemView.findViewById(R.id.people_nums);
        start_bao = (TextView) itemView.findViewById(R.id.start_bao);
        cuetemer_phone = (TextView) itemView.findViewById(R.id.cuetemer_phone);
        cuetemer_phone_foreign = (TextView)itemView.findViewById(R.id.cuetemer_phone_foreign);
        custemer_chat = (TextView) itemView.findViewById(R.id.custemer_chat);
        spaceal_request = (TextView) itemView.findViewById(R.id.spaceal_request);
        iv_to_map_bao = (ImageView) itemView.findViewById(R.id.iv_to_map_bao);
        iv_call = (ImageView) itemView.findViewById(R.id.iv_customer_call);
        view_getoff_point = itemView.findViewById(R.id.view_getoff_point);
        end_bao = (TextView) itemView.findViewById(R.id.end_bao);
        iv_to_map_end_bao = (ImageView) itemView.findViewById(R.id.iv_to_map_end_bao);
        tv_psngr_email = (TextView) itemView.findViewById(R.id.tv_psngr_email);
        view_psngr_email = itemView.findViewById(R.id.view_psngr_email);
        view_gridview = itemView.findViewById(R.id.view_customer_gridview);
        view_spaceal_request = itemView.findViewById(R.id.view_spaceal_request);
        mGrideView = (NoScrollGridView) itemView.findViewById(R.id.customer_gridview);
        view_people_num = itemView.findViewById(R.id.view_people_num);
        tv_customer_position = (TextView) itemView.findViewById(R.id.tv_customer_position);
        view_position = itemView.findViewById(R.id.view_position);

        // The pickup icon sends 1 and the drop-off icon below sends 2, so one subscriber can tell
        // the two map targets apart.
        iv_to_map_bao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.post(new OrderMapClickEvent(iv_to_map_bao, 1));
            }
        });

        iv_to_map_end_bao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBusManager.post(new OrderMapClickEvent(iv_to_map_end_bao, 2));
            }
        });
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever name text is showing at tap time, which setViewOther wrote during
                // the last bind.
                EventBusManager.post(new OrderCallClickEvent(iv_call, custemer_name.getText().toString()));
            }
        });
        // Starts empty, so the grid has zero cells until setData supplies the order's images.
        adapterImgList = new ArrayList<>();
        gridAdapter = new GridAdapter(mContext, adapterImgList);
        mGrideView.setAdapter(gridAdapter);
        mGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // setData gives the field and the new adapter the same list, so position i is the
                // thumbnail that was tapped.
                EventBusManager.post(new ShowImgClickEvent(view, i, adapterImgList.get(i)));
            }
        });

        // Starts in the same disabled look as the no-position branch of setData: not clickable,
        // selected, grey background.
        tv_customer_position.setClickable(false);
        tv_customer_position.setBackgroundResource(R.drawable.bt_gary_white_empty_bg);
        tv_customer_position.setSelected(true);
        tv_customer_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusManager.post(new CustomerPositionEvent());
            }
        });

    }

    @Override
    public void setData(OrderDetailBean orderDetail, int orderStatus, int position) {
        // Saved before the null check, so a later direct setViewOther call sees this status even
        // when the order is missing.
        this.orderStatus = orderStatus;
        // With no order the method returns before touching any view, and every view keeps what the
        // previous bind wrote.
        if (orderDetail == null || orderDetail.getOrder() == null) {
            return;
        }
        CusCurrGpsBean cusCurrGpsBean = orderDetail.getCusCurrGpsBean();
        // The position button is enabled only when both the GPS bean and its position are
        // non-null.
        if (cusCurrGpsBean != null && cusCurrGpsBean.getPosition() != null) {
            tv_customer_position.setClickable(true);
            tv_customer_position.setSelected(false);
            tv_customer_position.setBackgroundResource(R.drawable.bt_blue_gary_selector);
        } else {
            tv_customer_position.setClickable(false);
            tv_customer_position.setSelected(true);
            tv_customer_position.setBackgroundResource(R.drawable.bt_gary_white_empty_bg);
        }
        // The position row appears only for status 5 and is gone for every other status.
        if (orderStatus == 5) {
            view_position.setVisibility(View.VISIBLE);
        } else {
            view_position.setVisibility(View.GONE);
        }

        OrderDetailBean.Order order = orderDetail.getOrder();
        String psngrEmail = order.getPsngrEmail();
        if (psngrEmail == null || TextUtils.isEmpty(psngrEmail)) {
            view_psngr_email.setVisibility(View.GONE);
        } else {
            view_psngr_email.setVisibility(View.VISIBLE);
            tv_psngr_email.setText(psngrEmail);
        }

        String orderType = order.getOrderType();
        // Only order type "3" shows addresses, and "3".equals sends a null type to the else
        // branch, which hides both rows.
        if ("3".equals(orderType)) {
            view_getup_point.setVisibility(View.VISIBLE);
            String destLocName = null;
            String destAddr = null;

            // Without a daytrip, start_bao keeps its earlier text and both destination values stay
            // null, so the drop-off row is hidden.
            if(orderDetail.getDaytrip()!=null){
                start_bao.setText(TextUtil.addTwoWorlds(orderDetail.getDaytrip().getStartLocName(), orderDetail.getDaytrip().getStartAddr()));

                destLocName = orderDetail.getDaytrip().getDestLocName();
                destAddr = orderDetail.getDaytrip().getDestAddr();
                String destGpsPos = orderDetail.getDaytrip().getDestGpsPos();
            }
            // Either part is enough: a null name with address "X" still shows the row with
            // TextUtil's combination of the two.
            if ((destLocName != null && !TextUtils.isEmpty(destLocName)) || (destAddr != null && !TextUtils.isEmpty(destAddr))) {
                end_bao.setText(TextUtil.addTwoWorlds(destLocName, destAddr));
                view_getoff_point.setVisibility(View.VISIBLE);
            } else {
                view_getoff_point.setVisibility(View.GONE);
            }
        } else {
            view_getup_point.setVisibility(View.GONE);
            view_getoff_point.setVisibility(View.GONE);
        }
        //乘客上传照片
        this.adapterImgList = orderDetail.getUserImgs();
        if (adapterImgList == null || adapterImgList.size() == 0) {
            view_gridview.setVisibility(View.GONE);
        } else {
            view_gridview.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every bind, which also recomputes the column width from the
        // current display.
        gridAdapter = new GridAdapter(mContext, adapterImgList);
        mGrideView.setAdapter(gridAdapter);
        // setViewOther is called only after orderStatus was saved above, because it reads that
        // field.
        setViewOther(orderDetail);
    }

    public void setViewOther(OrderDetailBean orderDetail) {
        OrderDetailBean.Order order = orderDetail.getOrder();
        if (order != null) {
            // Missing counts become "0". The row is hidden only when all three strings equal "0"
            // exactly, so "" or "00" keeps it shown.
            String adtCount = order.getAdtCount() == null ? "0" : order.getAdtCount();
            String chdCount = order.getChdCount() == null ? "0" : order.getChdCount();
            String suitCaseCount = order.getSuitcaseCount() == null ? "0" : order.getSuitcaseCount();
            String pInfoFormat = mContext.getResources().getString(R.string.people);
            if ("0".equals(adtCount) && "0".equals(chdCount) && "0".equals(suitCaseCount)) {
                view_people_num.setVisibility(View.GONE);
            } else {
                view_people_num.setVisibility(View.VISIBLE);
            }
            // The text is set even when the row is hidden. The three values fill R.string.people
            // in the order adults, children, suitcases.
            String pFinalInfo = String.format(pInfoFormat, adtCount, chdCount, suitCaseCount);
            people_nums.setText(pFinalInfo);

            // The two remarks are joined with no separator, so "A" and "B" show as "AB". The row
            // is hidden when the result trims to empty.
            String spaceal = order.getPsngrRemark() == null ? "" : order.getPsngrRemark();
            spaceal += order.getCarclubRemark() == null ? "" : order.getCarclubRemark();
            spaceal_request.setText(spaceal);
            if (spaceal == null || TextUtils.isEmpty(spaceal.trim())) {
                view_spaceal_request.setVisibility(View.GONE);
            } else {
                view_spaceal_request.setVisibility(View.VISIBLE);
            }

            custemer_name.setText(order.getPsngrContactName() == null ? "" : order.getPsngrContactName());
            int vipFlag = order.getVipFlag();
            if(vipFlag==1) {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_vip_map);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size before it is placed right of the name.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                custemer_name.setCompoundDrawables(null, null, drawable, null);
                custemer_name.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 5));
            }else
                custemer_name.setCompoundDrawables(null, null, null, null);
            List<String> chatTools = orderDetail.getShowPair();
            if (chatTools != null && chatTools.size() != 0) {
                view_chat_tools.setVisibility(View.VISIBLE);
                String showStrs = "";
                for (int i = 0; i < chatTools.size(); i++) {
                    //这里的每个字符串可能是联系人 或者执行人 或者电话 用 ^ 符号分割
                    String entrty = chatTools.get(i);
                    // split takes a regex, so ^ is escaped. An entry with no ^ gets an empty
                    // value, so "A^b" and "C" show as "A：b" and "C：" on two lines.
                    String[] strArr = entrty.split("\\^");
                    String key = strArr[0];
                    String value = strArr.length > 1 ? strArr[1] : "";
                    if (i == chatTools.size() - 1) //最后一个
                        showStrs += key + "：" + value;
                    else
                        showStrs += (key + "：" + value + '\n');
                }
                custemer_chat.setText(showStrs);
            } else {
                view_chat_tools.setVisibility(View.GONE);
            }

            String PsngrPhoneForeign= order.getPsngrPhoneForeign();
            // The foreign phone row is hidden when the number is null or empty. Its text is still
            // set at the end of the method.
            if(PsngrPhoneForeign==null || TextUtils.isEmpty(PsngrPhoneForeign)){
                view_mobile_foreign.setVisibility(View.GONE);

            }else {
                view_mobile_foreign.setVisibility(View.VISIBLE);
                // Numbers longer than 11 keep their first length-11 characters, then seven
                // asterisks, then the last four: "8613812345678" becomes "86*******5678". Lengths
                // 5 to 11 become seven asterisks plus the last four, and 4 or fewer stay
                // unchanged.
                if(orderStatus==12){//已到达12 统一用*替代号码中间部分
                    int length = PsngrPhoneForeign.length();
                    if (length>11){
                        PsngrPhoneForeign = PsngrPhoneForeign.substring(0,length-11)+"*******"+PsngrPhoneForeign.substring(length-4,length);
                    }else if(length>4){
                        PsngrPhoneForeign ="*******"+PsngrPhoneForeign.substring(length-4,length);
                    }
                }
            }

            // Defaulting to "" keeps the length arithmetic below from failing on a missing phone.
            String phone = order.getPsngrPhone() == null ? "" : order.getPsngrPhone();
            // Shown first, then the status branch below may hide it again.
            view_phone.setVisibility(View.VISIBLE);
            /**
             * 如果已到达，隐藏客人手机号中间部分，不显示聊天信息，不能拨打电话
             */
            if (orderStatus == 12) {
                // Uses the same masking rule as the foreign number above.
                int length = phone.length();
                if (length>11){
                    phone = phone.substring(0,length-11)+"*******"+phone.substring(length-4,length);
                }else if(length>4){
                    phone = "*******"+phone.substring(length-4,length);
                }
                // This runs after the contact block, so for status 12 it overrides the visibility
                // set there.
                view_chat_tools.setVisibility(View.GONE);
                iv_call.setVisibility(View.GONE);
                iv_to_map_bao.setVisibility(View.GONE);
                iv_to_map_end_bao.setVisibility(View.GONE);
            } else if (orderStatus == 5) {//显示拨打电话和地图按钮
                iv_call.setVisibility(View.VISIBLE);
                iv_to_map_bao.setVisibility(View.VISIBLE);
                iv_to_map_end_bao.setVisibility(View.VISIBLE);
            } else {
                // Any other status hides the contact and phone rows, including a foreign row shown
                // a few lines earlier.
                view_chat_tools.setVisibility(View.GONE);
                view_mobile_foreign.setVisibility(View.GONE);
                view_phone.setVisibility(View.GONE);
                iv_to_map_bao.setVisibility(View.GONE);
                iv_to_map_end_bao.setVisibility(View.GONE);
            }
            // Both texts are set after the status branch, so they carry the masked values for
            // status 12.
            cuetemer_phone_foreign.setText(PsngrPhoneForeign);
            cuetemer_phone.setText(phone);
        }
    }


    /**
     * Supplies the photo thumbnails for the grid, one cell per path in pathList.
     */
    private class GridAdapter extends BaseAdapter {
        // 图片宽度
        private int mColumnWidth = 200;
        private Display display;
        private Context mContext;
        private List<String> pathList;

        public GridAdapter(Context context, List<String> listUrls) {
            mContext = context;
            pathList = listUrls;
            WindowManager wm = (WindowManager)
                    context.getSystemService(Context.WINDOW_SERVICE);
            display = wm.getDefaultDisplay();
            // Screen width minus DensityUtil.dip2px(context, 50), divided by four columns: a
            // 1080-pixel width with 150 from dip2px gives 232.
            mColumnWidth = (display.getWidth() - DensityUtil.dip2px(context, 50)) / 4;
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells, so getItem and getView are never asked for a
            // position.
            return pathList == null ? 0 : pathList.size();
        }

        @Override
        public String getItem(int position) {
            // Only called with positions below getCount, so the list is non-null here.
            return pathList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Replaces the list without notifying the grid. notifyData below also refreshes it.
         */
        public void setPathList(List<String> pathList) {
            this.pathList = pathList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates only when there is no recycled view and stores the holder in the tag. The
            // size is fixed, so the params are set once: width+2 by width-3, e.g. 234 by 229.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                viewHolder.delImg = (ImageView) convertView.findViewById(R.id.iv_del_img);
                convertView.setTag(viewHolder);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mColumnWidth + 2, mColumnWidth - 3);
                viewHolder.imageView.setLayoutParams(params);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String s = pathList.get(position);
            // The delete icon is hidden on every cell because this grid only displays photos.
            viewHolder.delImg.setVisibility(View.GONE);
            // The path is given to ImageLoader with the shared options and listener from
            // ImageLoaderUtil, which fills the cell's image view.
            ImageLoader.getInstance().displayImage(getItem(position),
                    viewHolder.imageView, ImageLoaderUtil.options1, ImageLoaderUtil.animateFirstListener);
            return convertView;
        }

        public void notifyData(List<String> pathList) {
            this.pathList = pathList;
            this.notifyDataSetChanged();
        }

        /**
         * Caches the two child lookups so recycled cells skip findViewById.
         */
        class ViewHolder {
            ImageView imageView;
            ImageView delImg;
        }
    }


}
