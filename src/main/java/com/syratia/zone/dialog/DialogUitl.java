/*
 * Builds and shows the app's modal dialogs. Most static helpers create a Dialog, load a layout
 * resource into it, find views by id, attach click or selection listeners and call show().
 * loadingDialog and Builder.build instead return the dialog for the caller to show. Results leave
 * through the callback interfaces declared at the end. State for one dialog, such as the current
 * picker choice or date, lives in local lists or Calendars that its listeners capture. Several
 * helpers turn the window into a full-width bottom sheet; others start activities or, through
 * lahei, send a request to the server.
 */
package com.syratia.zone.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syratia.zone.R;
import com.syratia.zone.activity.Fabu1Activity;
import com.syratia.zone.activity.JubaoActivity;
import com.syratia.zone.activity.NvshenRZActivity;
import com.syratia.zone.activity.PayActivity;
import com.syratia.zone.activity.VipActivity;
import com.syratia.zone.adapter.ItemList_Adapter;
import com.syratia.zone.adapter.YHTypeGrid_Adapter;
import com.syratia.zone.bean.QiWangBean;
import com.syratia.zone.bean.ZhiyeBean;
import com.syratia.zone.http.xHttpUrl;
import com.syratia.zone.utils.Config;
import com.syratia.zone.utils.DpUtil;
import com.syratia.zone.utils.EditInputFilter;
import com.syratia.zone.utils.ImgLoader;
import com.syratia.zone.utils.ToastUtil;
import com.syratia.zone.view.MyGridview;
import com.syratia.zone.view.PickerView;
import com.syratia.zone.view.PickerView1;
import com.syratia.zone.view.RangeSeekBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Holds no state of its own. Each call builds a fresh Dialog, so two open dialogs never share a
 * selection.
 */
public class DialogUitl {
    /**
     * Builder.build checks these values when setting the EditText input type.
     */
    public static final int INPUT_TYPE_TEXT = 0;
    /**
     * Builder.build maps 1 to TYPE_CLASS_NUMBER, and 2 and 3 add the number or text password
     * variation. 0 leaves the layout's own input type in place.
     */
    public static final int INPUT_TYPE_NUMBER = 1;
    public static final int INPUT_TYPE_NUMBER_PASSWORD = 2;
    public static final int INPUT_TYPE_TEXT_PASSWORD = 3;


    /**
     * Returns the dialog without showing it, so the caller owns show() and dismiss(). The back key
     * cancels it but a touch outside does not. A null or empty text keeps the layout's default
     * label. The null check on the TextView covers a layout without R.id.text.
     */
    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(text)) {
            TextView textView = (TextView) dialog.findViewById(R.id.text);
            if (textView != null) {
                textView.setText(text);
            }
        }
        return dialog;
    }

    public static Dialog loadingDialog(Context context) {
        // The empty string keeps the layout's default label.
        return loadingDialog(context, "");
    }

    public static void showSimpleTipDialog(Context context, String content, final DialogUitl.SimpleCallback callback) {
        // A null title hides the title view, and the empty button text keeps the layout's button
        // label.
        showSimpleTipDialog(context, null, content, "", callback);
    }

    /**
     * @param btnText 确认按钮文字
     */
    public static void showSimpleTipDialog(Context context, String title, String content, String btnText, final DialogUitl.SimpleCallback callback) {
        // The confirm listener does not dismiss. The callback gets the dialog and must dismiss it.
        // Back or an outside touch closes the dialog without calling the callback.
        final Dialog dialog = new Dialog(context, R.style.dialog);


        dialog.setContentView(R.layout.dialog_simple_tip);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView mTitle = (TextView) dialog.findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        } else {
            // GONE rather than INVISIBLE, so an absent title takes no space in the layout.
            mTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            TextView mContent = (TextView) dialog.findViewById(R.id.content);
            mContent.setText(content);
        }

        TextView confrimBtn = (TextView) dialog.findViewById(R.id.btn_confirm);
        if (!TextUtils.isEmpty(btnText)) {
            confrimBtn.setText(btnText);
        }
        confrimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The content argument is always the empty string; the callback only learns that
                // confirm was pressed.
                callback.onConfirmClick(dialog, "");
            }
        });
        dialog.show();
    }

    public static void showHongBao(Context context, String title, String photo, String content, final DialogUitl.SimpleCallback callback) {
        // The confirm control is an ImageView here, and a tap passes "1" to the callback, which
        // must dismiss the dialog itself.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_hongbao);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView mTitle = (TextView) dialog.findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        } else {
            mTitle.setVisibility(View.GONE);
        }

        ImageView mChai = (ImageView) dialog.findViewById(R.id.btn_confirm);
        mChai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onConfirmClick(dialog, "1");
            }
        });
        if (!TextUtils.isEmpty(content)) {
            TextView mContent = (TextView) dialog.findViewById(R.id.content);
            mContent.setText(content);
            // Only an exact match on this fixed message hides the confirm image. The dialog can
            // then close only by back or an outside touch, and the callback can no longer fire.
            if (content.equals("红包超过24小时未领取已过期")) {
                mChai.setVisibility(View.GONE);
            }
        }
        // The head image loads only for a non-empty photo; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(photo)) {
            RoundedImageView head = (RoundedImageView) dialog.findViewById(R.id.img_head);
            ImgLoader.display(context, photo, head);
        }
        dialog.show();
    }

    public static void showSelectDialog(Context context, List<String> select, String content, final DialogUitl.SimpleCallback callback) {
        // Single-wheel picker. ss holds at most one entry, the last value the wheel reported, and
        // the callback receives it after the dialog is already dismissed.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.view_select);
        final List<String> ss = new ArrayList<>();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        PickerView mPv = (PickerView) dialog.findViewById(R.id.minute_pv);
        mPv.setData(select);
        mPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Clearing before adding keeps ss at size 0 or 1, so get(0) at confirm is always
                // the latest selection.
                ss.clear();
                ss.add(text);
            }
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (ss.size() > 0) {
                    callback.onConfirmClick(dialog, ss.get(0));
                } else {
                    // With no onSelect since the dialog opened, the fixed default string is sent,
                    // whatever select contains.
                    callback.onConfirmClick(dialog, "65KG");
                }
            }
        });

        dialog.show();
    }

    public static void showZhiyeDialog(Context context, List<ZhiyeBean.DataBean> select, final List<ZhiyeBean.DataBean> zhiye2, final List<ZhiyeBean.DataBean> zhiyeall, final DialogUitl.ZhiyeCallback callback) {
        // Two linked wheels: mPv shows the parents in select, mPv1 shows the children in zhiye2,
        // and zhiyeall is the pool that children are drawn from. zhiye2 is the caller's list and
        // is rebuilt in place on every parent change, so the caller sees its contents change.
        final List<ZhiyeBean.DataBean> ss = new ArrayList<>();
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.view_zhiyeselect);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final PickerView1 mPv1 = (PickerView1) dialog.findViewById(R.id.minute_pv1);
        mPv1.setData(zhiye2);
        final PickerView1 mPv = (PickerView1) dialog.findViewById(R.id.minute_pv);
        mPv.setData(select);
        mPv.setOnSelectListener(new PickerView1.onSelectListener() {
            @Override
            public void onSelect(ZhiyeBean.DataBean text) {
                zhiye2.clear();
                // Keeps each item of zhiyeall whose pid equals the chosen parent's id; for
                // example, parent id "3" keeps every item with pid "3", in pool order. getPid()
                // must not be null here or equals throws.
                for (int i = 0; i < zhiyeall.size(); i++) {
                    if (zhiyeall.get(i).getPid().equals(text.getId())) {
                        zhiye2.add(zhiyeall.get(i));
                    }
                }
                // Choosing a parent preselects its first child, so confirm returns a child even if
                // the second wheel is never touched. A parent with no children clears the choice.
                ss.clear();
                if (zhiye2.size() > 0) {
                    ss.add(zhiye2.get(0));
                }
                // Passing the rebuilt list again makes the right wheel show the new parent's
                // children.
                mPv1.setData(zhiye2);
            }
        });
        mPv1.setOnSelectListener(new PickerView1.onSelectListener() {
            @Override
            public void onSelect(ZhiyeBean.DataBean text) {
                ss.clear();
                ss.add(text);
            }
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm listener does not dismiss; the callback must. If no child was ever
                // chosen and zhiye2 is empty, nothing happens and the dialog stays open.
                if (ss.size() > 0) {
                    callback.onConfirmClick(dialog, ss.get(0));
                } else {
                    if (zhiye2.size() > 0) {
                        callback.onConfirmClick(dialog, zhiye2.get(0));
                    }
                }
            }
        });
        dialog.show();
    }

    public static void showSelectDialog1(Context context, List<String> select, String content, final DialogUitl.SimpleCallback callback) {
        // Same flow as showSelectDialog, but with the view_select1 layout and its own fixed
        // default when the wheel is never moved.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        final List<String> ss = new ArrayList<>();
        dialog.setContentView(R.layout.view_select1);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        PickerView mPv = (PickerView) dialog.findViewById(R.id.minute_pv);
        mPv.setData(select);
        mPv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                ss.clear();
                ss.add(text);
            }
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (ss.size() > 0) {
                    callback.onConfirmClick(dialog, ss.get(0));
                } else {
                    callback.onConfirmClick(dialog, "174CM");

                }
            }
        });
        dialog.show();
    }

    public static void showSimpleDialog(Context context, String content, SimpleCallback callback) {
        // Defaults showCancel to true.
        showSimpleDialog(context, content, true, callback);
    }

    public static void showSimpleDialog(Context context, String content, boolean showCancel, SimpleCallback callback) {
        showSimpleDialog(context, null, content, showCancel, callback);
    }

    public static void showSimpleDialog(Context context, String title, String content, boolean showCancel, SimpleCallback callback) {
        // showCancel only sets whether back and outside touches dismiss; build wires the cancel
        // button either way. Dimming is on, so build uses R.style.dialog.
        new Builder(context).setTitle(title).setContent(content).setBackgroundDimEnabled(true).setCancelable(showCancel).setClickCallback(callback).build().show();
    }

    public static void showSimpleDialog(Context context, String title, String content, String confirmString, boolean showCancel, SimpleCallback callback) {

        // Same as the overload above, plus a custom confirm label when confirmString is non-empty.
        new Builder(context).setTitle(title).setContent(content).setCancelable(showCancel).setClickCallback(callback).setBackgroundDimEnabled(true).setConfrimString(confirmString).build().show();
    }

    public static void showSimpleInputDialog(Context context, String hint, String content, int inputType, int maxLength, SimpleCallback callback) {
        // hint becomes the dialog title. In input mode confirm does not dismiss: the callback gets
        // the typed text and must close the dialog. A maxLength of 0 or less adds no length
        // filter.
        new Builder(context).setTitle(hint).setCancelable(true).setInput(true).setBackgroundDimEnabled(true).setHint(content).setInputType(inputType).setLength(maxLength).setClickCallback(callback).build().show();
    }

    public static void showSimpleInputDialog1(Context context, String hint, SimpleCallback callback) {
        // Uses the dialog_inputmoney layout, since setMoney outranks setInput in build. A
        // non-empty hint goes to tv_tishi and swaps the field's filters for EditInputFilter. No
        // title is set, so the layout's own title stays.
        new Builder(context).setCancelable(true).setMoney(true).setInput(true).setTishi(hint).setBackgroundDimEnabled(true).setClickCallback(callback).build().show();

    }

    public static void showSimpleInputDialog(Context context, String hint, int inputType, int maxLength, SimpleCallback callback) {
        // Null content means the field gets no hint.
        showSimpleInputDialog(context, hint, null, inputType, maxLength, callback);
    }

    public static void showSimpleInputDialog(Context context, String hint, int inputType, SimpleCallback callback) {
        // A maxLength of 0 means build adds no LengthFilter.
        showSimpleInputDialog(context, hint, inputType, 0, callback);
    }

    /**
     * inputType默认为文本类型
     */
    public static void showSimpleInputDialog(Context context, String hint, SimpleCallback callback) {
        // Text input with no length limit.
        showSimpleInputDialog(context, hint, INPUT_TYPE_TEXT, callback);
    }

    public static void showStringArrayDialog(Context context, Integer[] stringIds, final StringArrayDialogCallback callback) {
        // Bottom sheet with one tappable row per string resource id. A tap passes the row's text
        // and its resource id to the callback, then dismisses. An empty array shows only the
        // cancel button.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_string_array);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        android.view.Window window = dialog.getWindow();
        // Full width, height wrapped to content, pinned to the bottom edge with a slide animation,
        // which makes the dialog a bottom sheet.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        android.view.WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
        wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);

        // The title row is hidden unconditionally for this dialog.
        dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);

        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.container);

        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView textView = (TextView) view;
                if (callback != null) {
                    // The int passed is the tag set in the loop, which is the string resource id,
                    // not the row index. A callback that expects 0..n-1 gets resource ids instead.
                    callback.onItemClick(textView.getText().toString(), (Integer) view.getTag());
                }
                dialog.dismiss();
            }
        };

        for (int i = 0, size = stringIds.length; i < size; i++) {
            TextView textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dp2px(54)));
            textView.setTextColor(context.getResources().getColor(R.color.black));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setGravity(Gravity.CENTER);

            // The Integer is unboxed into setText(int resId), so the row shows the resolved
            // string. A null element would throw on unboxing.
            textView.setText(stringIds[i]);
            textView.setTag(stringIds[i]);
            textView.setOnClickListener(onclickListener);

            container.addView(textView);

            //添加分隔线
            if (i != size - 1) {
                // Separators go only between rows: three ids give two 1dp light-grey lines, one id
                // gives none.
                View line = new View(context);
                line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dp2px(1)));
                line.setBackgroundColor(0xfff5f5f5);

                container.addView(line);
            }
        }

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showStringArrayDialog(Context context, final List<QiWangBean.DataBean> stringIds, final QiwangCallback callback) {
        // Multi-select list with a cap of four. Checked state is stored on the beans themselves,
        // so stringIds comes back to the callback with its flags changed. Those flags persist even
        // if the dialog is closed by back or an outside touch.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_string_list);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ListView list_view = (ListView) dialog.findViewById(R.id.list_view);
        final ItemList_Adapter itemList_adapter = new ItemList_Adapter(context, stringIds);
        list_view.setAdapter(itemList_adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recounts the checked beans on every tap, then decides before toggling.
                // Unchecking is always allowed. Checking is allowed only while fewer than four are
                // checked: with four checked, tapping a fifth shows the toast and changes nothing.
                int num = 0;
                for (int i = 0; i < stringIds.size(); i++) {
                    if (stringIds.get(i).isChecked()) {
                        num++;
                    }
                }
                if (stringIds.get(position).isChecked()) {
                    stringIds.get(position).setChecked(false);
                } else if (num < 4) {
                    stringIds.get(position).setChecked(true);
                } else {
                    ToastUtil.show("只能选择四项~~");
                    return;
                }
                // Refreshes the list views, since the flag change lives in the data and not in the
                // row views.
                itemList_adapter.notifyDataSetChanged();
            }
        });
        // Despite its id, this button reports the selection: the callback gets the whole list,
        // then the dialog is dismissed.
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onConfirmClick(dialog, stringIds);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showShaixuan(Context context, final StringArrayDialogCallback callback) {
        // Shows dialog_shaixuan as a bottom sheet with the same window setup as the other sheets;
        // btn_cancel dismisses it.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_shaixuan);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        android.view.Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        android.view.WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
        wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);

        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClick("", 1);
            }
        };

        RangeSeekBar singleBar = (RangeSeekBar) dialog.findViewById(R.id.rangeSeekBar);
        //监听seekBar数值变化
        singleBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(float min, float max) {

            }

        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showFabu(final Context context, final List<QiWangBean.DataBean> jieMuBeans) {
        // Bottom sheet grid. A tap starts Fabu1Activity with the item's id and name as the "id"
        // and "type" extras, and the sheet stays open behind the new activity. position indexes
        // jieMuBeans directly, so the adapter must keep the list's order.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_fabu);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        android.view.Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        android.view.WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
        wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        YHTypeGrid_Adapter typeGridAdapter = null;
        MyGridview yhtype_gridview = (MyGridview) dialog.findViewById(R.id.gridview1);
        typeGridAdapter = new YHTypeGrid_Adapter(context, jieMuBeans);
        yhtype_gridview.setAdapter(typeGridAdapter);

        yhtype_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same context starts the activity, so it must be able to launch activities
                // (for example an Activity) without a new-task flag.
                context.startActivity(new Intent(context, Fabu1Activity.class).
                        putExtra("id", jieMuBeans.get(position).getId()).
                        putExtra("type", jieMuBeans.get(position).getName()));

            }
        });

        dialog.show();
    }

    public static void showZFB(Context context, final DialogUitl.StringArrayDialogCallback1 callback) {
        // Two-field form. Confirm checks content, then content1, and the first empty one shows a
        // toast and keeps the dialog open. Whitespace-only text passes because isEmpty does not
        // trim. On success the callback gets both strings and 1, then the dialog closes.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_inputzfb);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView mConfrimBtn = (TextView) dialog.findViewById(R.id.btn_confirm);

        final TextView zhanghao = (TextView) dialog.findViewById(R.id.content);
        final TextView xingming = (TextView) dialog.findViewById(R.id.content1);
        mConfrimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String zh = zhanghao.getText().toString();
                if (zh.isEmpty()) {
                    ToastUtil.show("账号不能为空。");
                    return;
                }
                String xm = xingming.getText().toString();
                if (xm.isEmpty()) {
                    ToastUtil.show("姓名不能为空。");
                    return;
                }
                callback.onItemClick(zh, xm, 1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showAccount(final Context context, String wx, final String qq, String phone) {
        // Shows up to three contact lines, hiding each one whose value is empty. wx, qq and phone
        // must be non-null, or isEmpty throws. Tapping a visible line copies it to the clipboard.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_account);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView mConfrimBtn = (TextView) dialog.findViewById(R.id.btn_confirm);

        final TextView xingming = (TextView) dialog.findViewById(R.id.content1);
        if (!wx.isEmpty()) {
            xingming.setText("微信号：" + wx);
        } else {
            xingming.setVisibility(View.GONE);
        }

        final TextView zhanghao = (TextView) dialog.findViewById(R.id.content);
        if (!qq.isEmpty()) {
            zhanghao.setText("QQ号：" + qq);
        } else {
            zhanghao.setVisibility(View.GONE);
        }
        final TextView phonetext = (TextView) dialog.findViewById(R.id.content2);
        if (!phone.isEmpty()) {
            phonetext.setText("手机号：" + phone);
        } else {
            phonetext.setVisibility(View.GONE);
        }
        zhanghao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the displayed text with its label prefix, so "QQ号：12345" is copied rather
                // than just "12345".
                String textToCopy = zhanghao.getText().toString();
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", textToCopy);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.show("复制成功");
            }
        });
        xingming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String textToCopy = xingming.getText().toString();
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", textToCopy);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.show("复制成功");
            }
        });
        phonetext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String textToCopy = phonetext.getText().toString();
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", textToCopy);
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.show("复制成功");
            }
        });
        mConfrimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public static void showJubao(final Context context, final String cid) {
        // Bottom sheet with two actions, each of which dismisses the sheet. content starts
        // JubaoActivity with cid as the "cid" extra, and lahei sends the request below for the
        // same cid.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_jubao);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        android.view.Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        android.view.WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
        wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        dialog.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, JubaoActivity.class).putExtra("cid", cid));
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.lahei).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lahei(cid);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void lahei(String cid) {
        // Posts status=1 to Config.blacking plus "/" plus cid; cid "42" targets Config.blacking +
        // "/42". The sorted map repeats the URL and body parameters for
        // xHttpUrl.xUtilsPostRequest. Only a "status" of "200" shows the success toast. Any other
        // status gives no feedback, and unparsable JSON or a missing "status" key is caught and
        // printed.
        RequestParams entity = new RequestParams(Config.blacking + "/" + cid);
        entity.addBodyParameter("status", "1");
        SortedMap<String, String> smp = new TreeMap<>();
        smp.put("request_url", Config.blacking + "/" + cid);
        smp.put("status", "1");
        xHttpUrl.xUtilsPostRequest(entity, smp, new xHttpUrl.FromNetDataBack() {
            @Override
            public void onNetSuccess(String result) {

                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if (jsonObject1.getString("status").equals("200")) {
                        ToastUtil.show("拉黑成功");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public static void showDelete(final Context context, final DataPickerCallback clickCallback) {
        // One action: tapping content calls the callback with an empty string, then dismisses.
        // Back or an outside touch closes the dialog without a callback.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.findViewById(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallback.onConfirmClick("");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showJubaoLahei(final Context context, final String status1, final String status2, final StringArrayDialogCallback callback) {
        // Reuses the dialog_jubao layout with relabelled actions. status1 "1" picks the first
        // label for content, anything else the second; status2 does the same for lahei. Both must
        // be non-null, or equals throws.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_jubao);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        android.view.Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        android.view.WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT; //宽高可设置具体大小
        wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        final TextView content = (TextView) dialog.findViewById(R.id.content);
        if (status1.equals("1")) {
            content.setText("关闭评论");
        } else {
            content.setText("打开评论");
        }
        final TextView lahei = (TextView) dialog.findViewById(R.id.lahei);
        if (status2.equals("1")) {
            lahei.setText("删除动态");
        } else {
            lahei.setText("删除约会");
        }
        // Either lahei label sends the same fixed string with 1, so the caller must use its own
        // status2 to tell the two delete cases apart.
        lahei.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                callback.onItemClick("删除动态", 1);
                dialog.dismiss();
            }
        });
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches on the label set above, so the string sent always matches what the user
                // saw; status1 "1" shows and sends "关闭评论".
                if (content.getText().toString().equals("关闭评论")) {
                    callback.onItemClick("关闭评论", 1);

                } else {
                    callback.onItemClick("打开评论", 1);
                }
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showFufei(final Context context, String s, final String id) throws JSONException {
        // Parses s before touching any view, so invalid JSON throws JSONException to the caller
        // and no dialog appears. identity "vip" or "goddess" picks the shenfen label, and any
        // other value hides it. pay "0" hides the pay button. Every button shares one listener
        // that dismisses first, then routes by view id.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_fufei);
        final TextView confrimBtn = (TextView) dialog.findViewById(R.id.tv_shenfen);
        final TextView pay = (TextView) dialog.findViewById(R.id.tv_pay);
        final JSONObject json = new JSONObject(s);
        if (!s.isEmpty() && json != null) {
            if (json.optString("identity").equals("vip")) {
                confrimBtn.setText("成为会员");
            } else if (json.optString("identity").equals("goddess")) {
                confrimBtn.setText("成为女神");
            } else {
                confrimBtn.setVisibility(View.GONE);
            }
            if (json.optString("pay").equals("0")) {
                pay.setVisibility(View.GONE);
            } else {
                pay.setVisibility(View.VISIBLE);
                // The amount is shown as given: pay "30" becomes "付费（30元)".
                pay.setText("付费（" + json.optString("pay") + "元)");
            }
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (view.getId() == R.id.tv_pay) {
                    // optString returns "" for a missing key, so PayActivity may receive empty
                    // method or pay extras. id goes in under "Cid".
                    context.startActivity(new Intent(context, PayActivity.class).
                            putExtra("method", json.optString("method")).
                            putExtra("pay", json.optString("pay")).
                            putExtra("Cid", id));
                } else if (view.getId() == R.id.tv_shenfen) {
                    // Routes by the label chosen from identity: the member label starts
                    // VipActivity, the other label NvshenRZActivity. Other identities hid the
                    // button, so no tap reaches here.
                    if (confrimBtn.getText().toString().equals("成为会员")) {
                        context.startActivity(new Intent(context, VipActivity.class));
                    } else {
                        context.startActivity(new Intent(context, NvshenRZActivity.class));
                    }
                }

            }
        };
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        confrimBtn.setOnClickListener(clickListener);
        pay.setOnClickListener(clickListener);
        dialog.show();
    }

    public static void showZhifu(final Context context, String price, final DataPickerCallback clickCallback) {
        // Payment choice. Tapping a row checks its box and unchecks the other, so at most one is
        // checked after any row tap. Confirm dismisses, then sends "alipay" only if ckb_zhifub is
        // checked; any other state, including both unchecked, sends "wechatpay". price is shown as
        // given after the currency sign.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_zhifu);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final LinearLayout zhifubao = (LinearLayout) dialog.findViewById(R.id.ll_zhifub);
        final LinearLayout wx = (LinearLayout) dialog.findViewById(R.id.ll_wx);
        final CheckBox ckb_zhifu = (CheckBox) dialog.findViewById(R.id.ckb_zhifub);
        final CheckBox ckb_wx = (CheckBox) dialog.findViewById(R.id.ckb_wx);
        final TextView tv_price = (TextView) dialog.findViewById(R.id.tv_price);
        tv_price.setText("￥" + price);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btn_confirm) {
                    dialog.dismiss();
                    if (ckb_zhifu.isChecked()) {
                        clickCallback.onConfirmClick("alipay");
                    } else {
                        clickCallback.onConfirmClick("wechatpay");
                    }
                } else if (view.getId() == R.id.ll_zhifub) {
                    ckb_zhifu.setChecked(true);
                    ckb_wx.setChecked(false);
                } else if (view.getId() == R.id.ll_wx) {
                    ckb_zhifu.setChecked(false);
                    ckb_wx.setChecked(true);
                }

            }
        };
        zhifubao.setOnClickListener(clickListener);
        wx.setOnClickListener(clickListener);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(clickListener);
        dialog.show();
    }

    public static void showDatePickerDialog(final Context context, final DataPickerCallback callback) {
        // The date picker starts on today and cannot go past it. The captured Calendar follows the
        // wheel and keeps the current time of day, since only year, month and day are set.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_date_picker);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        final Calendar calendar = Calendar.getInstance();

        // 不允许选择今天之后的日期
        datePicker.setMaxDate(calendar.getTimeInMillis());

        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it can be passed straight
                // through.
                calendar.set(year, monthOfYear, dayOfMonth);
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btn_confirm) {
                    if (callback != null) {
                        // Four-digit year, with month and day padded to two digits and separated
                        // by the Chinese year, month and day characters. With a null callback,
                        // confirm does nothing and the dialog stays open.
                        String s = DateFormat.format("yyyy年MM月dd日", calendar).toString();
                        callback.onConfirmClick(s);
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        };
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(clickListener);
        dialog.show();
    }

    public static void showDatePickerDialog1(final Context context, final DataPickerCallback callback) {
        // Same as showDatePickerDialog but with no maximum date, so future dates can be chosen.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_date_picker);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
        final Calendar calendar = Calendar.getInstance();

        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(year, monthOfYear, dayOfMonth);
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btn_confirm) {
                    if (callback != null) {
                        String s = DateFormat.format("yyyy年MM月dd日", calendar).toString();
                        callback.onConfirmClick(s);
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }
        };
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(clickListener);
        dialog.show();
    }

    /**
     * Collects options through chainable setters, then build creates a new unshown Dialog. Unset
     * fields mean no dim (style dialog2), not cancelable, the simple layout, the layout's input
     * type and no length limit. Each build call creates a separate dialog.
     */
    public static class Builder {
        private boolean mBackgroundDimEnabled;
        private String mTitle;
        private String mContent;
        private String mHint;
        private String mConfrimString;
        private String mCancelString;
        private String mTishi;
        private boolean mCancelable;
        private boolean mInput;
        private int mInputType;
        private int mLength;
        private boolean mMoney;
        private Context mContext;
        private SimpleCallback mClickCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setTishi(String tishi) {
            mTishi = tishi;
            return this;
        }

        public Builder setConfrimString(String confrimString) {
            mConfrimString = confrimString;
            return this;
        }

        public Builder setCancelString(String cancelString) {
            mCancelString = cancelString;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            return this;
        }

        public Builder setInput(boolean input) {
            mInput = input;
            return this;
        }

        public Builder setMoney(boolean money) {
            mMoney = money;
            return this;
        }

        public Builder setHint(String hint) {
            mHint = hint;
            return this;
        }

        public Builder setInputType(int inputType) {
            mInputType = inputType;
            return this;
        }

        public Builder setLength(int length) {
            mLength = length;
            return this;
        }

        public Builder setClickCallback(SimpleCallback callback) {
            mClickCallback = callback;
            return this;
        }

        public Dialog build() {
            // Dimming picks R.style.dialog, otherwise R.style.dialog2. The showSimple helpers in
            // this class all enable it.
            final Dialog dialog = new Dialog(mContext, mBackgroundDimEnabled ? R.style.dialog : R.style.dialog2);
            // mMoney outranks mInput: money gives dialog_inputmoney, otherwise input gives
            // dialog_input, otherwise dialog_simple. Each layout must define title, content,
            // btn_confirm and btn_cancel, since build uses all of them without null checks.
            if (!mMoney) {
                dialog.setContentView(mInput ? R.layout.dialog_input : R.layout.dialog_simple);
            } else {
                dialog.setContentView(R.layout.dialog_inputmoney);
            }
            // The same flag controls both the back key and outside touches.
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);

            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            if (!TextUtils.isEmpty(mTitle)) {
                titleView.setText(mTitle);
            }
            if (!TextUtils.isEmpty(mTitle)) {
                titleView.setText(mTitle);
            }
            final TextView contentView = (TextView) dialog.findViewById(R.id.content);
            // In money mode the hint comes from mHint; otherwise mContent is applied as the hint
            // of R.id.content, in the simple layout too.
            if (mMoney) {
                if (!TextUtils.isEmpty(mHint)) {
                    contentView.setHint(mHint);
                }
            } else {
                if (!TextUtils.isEmpty(mContent)) {
                    contentView.setHint(mContent);
                }
            }
            // Only EditText gets the limit: a length of 11 caps input at 11 characters.
            if (mLength > 0 && contentView instanceof EditText) {
                contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
            }
            TextView tishiView = (TextView) dialog.findViewById(R.id.tv_tishi);
            // setFilters replaces the whole array, so a non-empty tishi drops any LengthFilter set
            // just above and leaves only EditInputFilter. The layout must then contain tv_tishi.
            if (!TextUtils.isEmpty(mTishi)) {
                tishiView.setText(mTishi);
                contentView.setFilters(new InputFilter[]{new EditInputFilter()});
            }
            // INPUT_TYPE_TEXT, or any other value, keeps the layout's own input type.
            if (mInputType == INPUT_TYPE_NUMBER) {
                contentView.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (mInputType == INPUT_TYPE_NUMBER_PASSWORD) {
                contentView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            } else if (mInputType == INPUT_TYPE_TEXT_PASSWORD) {
                contentView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

            TextView mConfrimBtn = (TextView) dialog.findViewById(R.id.btn_confirm);
            if (!TextUtils.isEmpty(mConfrimString)) {
                mConfrimBtn.setText(mConfrimString);
            }
            TextView mCancelBtn = (TextView) dialog.findViewById(R.id.btn_cancel);
            if (!TextUtils.isEmpty(mCancelString)) {
                mCancelBtn.setText(mCancelString);
            }

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In input mode confirm never dismisses; the callback gets the typed text and
                    // dismisses when it accepts it, so it can keep the dialog open to reject
                    // input. Otherwise the dialog closes first and the callback gets "". With no
                    // callback, confirm just closes the dialog.
                    if (view.getId() == R.id.btn_confirm) {
                        if (mClickCallback != null) {
                            if (mInput) {
                                String content = contentView.getText().toString();
                                mClickCallback.onConfirmClick(dialog, content);
                            } else {
                                dialog.dismiss();
                                mClickCallback.onConfirmClick(dialog, "");
                            }
                        } else {
                            dialog.dismiss();
                        }
                    } else {
                        // Any other clicked view, here the cancel button, dismisses. Only a
                        // SimpleCallback2 hears about it; back and outside touches never call
                        // onCancelClick.
                        dialog.dismiss();
                        if (mClickCallback instanceof SimpleCallback2) {
                            ((SimpleCallback2) mClickCallback).onCancelClick();
                        }
                    }
                }
            };

            mConfrimBtn.setOnClickListener(onClickListener);
            mCancelBtn.setOnClickListener(onClickListener);
            return dialog;
        }
    }

    /**
     * The dialog is passed so the callback can dismiss it where the caller left it open, as in
     * input mode and showSimpleTipDialog.
     */
    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }

    /**
     * Carries only a string because the dialogs using it dismiss themselves.
     */
    public interface DataPickerCallback {
        void onConfirmClick(String content);
    }

    /**
     * Builder-made dialogs call onCancelClick after dismissing on the cancel button.
     */
    public interface SimpleCallback2 extends SimpleCallback {
        void onCancelClick();
    }

    /**
     * The meaning of position depends on the caller: showStringArrayDialog passes the string
     * resource id, while the other helpers pass 1.
     */
    public interface StringArrayDialogCallback {
        void onItemClick(String content, int position);
    }

    /**
     * Receives the whole list with the checked flags set on its beans, not only the checked items.
     */
    public interface QiwangCallback {
        void onConfirmClick(Dialog dialog, List<QiWangBean.DataBean> content);
    }

    public interface ZhiyeCallback {
        void onConfirmClick(Dialog dialog, ZhiyeBean.DataBean content);
    }

    /**
     * showZFB passes the two fields in order, with position always 1.
     */
    public interface StringArrayDialogCallback1 {
        void onItemClick(String content1, String content2, int position);
    }
}
