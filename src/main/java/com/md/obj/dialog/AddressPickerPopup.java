/*
 * A full-screen popup with a wheel of province titles. When the finish button is tapped it reports
 * the chosen area code and title through OnProvinceSelectedListener. The view is built on the
 * first call to showAtLocation(View, List), which copies the CityBean list, preselects the first
 * entry and fills the wheel. Wheel selections update selectedName and selectedCode by index into
 * that copy. dismiss also drops the listener, so a later confirm reports nothing.
 */
package com.md.obj.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;
import com.bigkoo.pickerview.wheelview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.wheelview.view.WheelView;
import com.md.obj.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份时使用，返回的是区域码（area_code）和名称
 */
public class AddressPickerPopup implements OnItemSelectedListener {

    private WheelView cityWheel;
    private WheelView provinceWheel;
    private TextView cancelView;
    private TextView finishView;
    private Context context;
    private PopupWindow popupWindow;

    private String selectedName;//当前选择的名称
    private String selectedCode;//当前选择的区域码

    private OnProvinceSelectedListener listener;

    /**
     * Kept parallel to cityBeans: entry i of the wheel and cityBeans.get(i) describe the same
     * item, which onItemSelected depends on.
     */
    private List<String> titleList;

    private List<CityBean> cityBeans;

    public AddressPickerPopup(Context context, OnProvinceSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        titleList = new ArrayList<>();
        cityBeans = new ArrayList<>();
    }

    /**
     * Runs once, from the first list-based showAtLocation. The other showAtLocation overload does
     * nothing until this has run.
     */
    private void initPopup() {
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_choose_address, null, false);
        popupWindow.setContentView(contentView);
        cancelView = contentView.findViewById(R.id.cancelBtn);
        finishView = contentView.findViewById(R.id.address_finish);
        provinceWheel = contentView.findViewById(R.id.id_province);
        cityWheel = contentView.findViewById(R.id.id_city);

        //点击取消按钮
        cancelView.setOnClickListener(v -> popupWindow.dismiss());

        //点击确认按钮
        finishView.setOnClickListener(v -> {
            // If the wheel was never scrolled, this reports the first entry chosen in
            // showAtLocation.
            if (listener != null) {
                listener.onProvinceSelected(selectedCode, selectedName);
            }
            popupWindow.dismiss();
        });

        // Both wheels show 7 rows and stop at the ends instead of wrapping around.
        cityWheel.setItemsVisibleCount(7);
        cityWheel.setCyclic(false);
        provinceWheel.setCyclic(false);
        cityWheel.setVisibility(View.GONE);
        provinceWheel.setItemsVisibleCount(7);
        provinceWheel.setTextColorCenter(context.getResources().getColor(R.color.textColorCenter));
        provinceWheel.setTextColorOut(context.getResources().getColor(R.color.textColorOut));
        cityWheel.setTextColorCenter(context.getResources().getColor(R.color.textColorCenter));
        cityWheel.setTextColorOut(context.getResources().getColor(R.color.textColorOut));
        cityWheel.setOnItemSelectedListener(this);
        provinceWheel.setOnItemSelectedListener(this);
    }

    /**
     * Clearing the listener first means nothing is reported if the finish button is somehow still
     * tapped afterwards.
     */
    public void dismiss() {
        listener = null;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isDataEmpty() {
        return cityBeans.isEmpty();
    }

    /**
     * 监听事件选择事件
     */
    @Override
    public void onItemSelected(int index) {

        // An empty list leaves the previous selection untouched.
        if (cityBeans == null || cityBeans.isEmpty()) {
            return;
        }

        // The index comes straight from the wheel, so it relies on titleList and cityBeans having
        // the same order.
        selectedName = cityBeans.get(index).getTitle();
        selectedCode = cityBeans.get(index).getArea_code();

        // 市的选择并没有实现

    }

    public void showAtLocation(View v, List<CityBean> list) {
        if (popupWindow == null) {
            //第一次弹出的时候，初始化视图
            initPopup();
        }
        // The caller's list is copied into cityBeans, so later changes to that list do not move
        // the selection.
        cityBeans.clear();
        cityBeans.addAll(list);
        titleList.clear();
        //初始化省
        int size = list.size();
        for (int i = 0; i < size; i++) {
            titleList.add(list.get(i).getTitle());
            //首个添加数据
            if (i == 0) {
                selectedName = list.get(i).getTitle();
                selectedCode = list.get(i).getArea_code();
            }
        }

        // A new adapter is built for every call, so the wheel always reflects the latest list.
        provinceWheel.setAdapter(new com.bigkoo.pickerview.wheelview.adapter.ArrayWheelAdapter<>(titleList));


        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Reopens the popup with the previously loaded data and selection.
     */
    public void showAtLocation(View v) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 回调所选的区域码和名称
     */
    public interface OnProvinceSelectedListener {
        void onProvinceSelected(String area_code, String province);
    }


}
