/*
 * Shows a full-screen popup with two wheels for picking a province and then one of its areas. The
 * province list is filled from CityBean titles, and turning the province wheel refills the city
 * wheel with that province's children. The current area's code and name are kept in fields that
 * both wheels' selection paths update. Pressing finish hands them to the caller's listener. The
 * popup is built lazily on the first call to showAtLocation(View, List), which must come before
 * the one-argument showAtLocation does anything.
 */
package com.md.obj.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.wheelview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.wheelview.view.WheelView;
import com.md.obj.bean.CityBean;
import com.mkkkopqe.dchefgccikf.ppdgoggnnainheoh.R;

import java.util.ArrayList;
import java.util.List;

public class AddressPickerWindow implements OnItemSelectedListener {

    private Context context;
    private List<String> provinces;
    private List<String> cities;
    /**
     * Children of the province now loaded; the entries line up index for index with the titles in
     * cities, so a city wheel index reads its code and name from here.
     */
    private List<CityBean.Bean> areas;
    private List<CityBean> cityBeans;
    /**
     * Current choice. It is seeded with the first area whenever a province with children is loaded
     * and stays null until then, so finish skips the listener when nothing was loaded.
     */
    private String selectedCode, selectedName;
    private OnAddressSelectedListener listener;
    private PopupWindow popupWindow;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private TextView finishBtn, cancelBtn;

    public interface OnAddressSelectedListener {
        void onSelected(String code, String name);
    }

    public AddressPickerWindow(Context context, OnAddressSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        cityBeans = new ArrayList<>();
        areas = new ArrayList<>();
    }

    /**
     * Runs once, from showAtLocation(View, List), so the wheels exist before updateCities fills
     * them.
     */
    private void createPopup() {
        popupWindow = new PopupWindow(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        View rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_choose_address, null, false);
        popupWindow.setContentView(rootView);
        cancelBtn = rootView.findViewById(R.id.cancelBtn);
        finishBtn = rootView.findViewById(R.id.address_finish);
        provinceWheel = rootView.findViewById(R.id.id_province);
        cityWheel = rootView.findViewById(R.id.id_city);
        cancelBtn.setOnClickListener(v -> popupWindow.dismiss());
        // Dismisses first, then reports only when a code has been chosen.
        finishBtn.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (listener != null && selectedCode != null) {
                listener.onSelected(selectedCode, selectedName);
            }
        });
        cityWheel.setItemsVisibleCount(7);
        cityWheel.setCyclic(false);
        provinceWheel.setCyclic(false);
        provinceWheel.setTextColorCenter(context.getResources().getColor(R.color.textColorCenter));
        provinceWheel.setTextColorOut(context.getResources().getColor(R.color.textColorOut));
        cityWheel.setTextColorCenter(context.getResources().getColor(R.color.textColorCenter));
        cityWheel.setTextColorOut(context.getResources().getColor(R.color.textColorOut));
        provinceWheel.setItemsVisibleCount(7);
        cityWheel.setOnItemSelectedListener(this);
        // pos indexes cityBeans directly because provinces was built from the same list in the
        // same order.
        provinceWheel.setOnItemSelectedListener(pos -> {
            updateCities(cityBeans.get(pos));
        });
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public boolean isDataEmpty() {
        return cityBeans.isEmpty();
    }


    /**
     * Called by cityWheel. For a province with children A, B and C, turning to index 2 stores C's
     * title and area code.
     */
    @Override
    public void onItemSelected(int index) {
        if (areas != null && !areas.isEmpty()) {
            selectedName = areas.get(index).getTitle();
            selectedCode = areas.get(index).getArea_code();
        }
    }

    /**
     * Does nothing until the popup has been built by the two-argument overload.
     */
    public void showAtLocation(View rootView) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    public void showAtLocation(View rootView, List<CityBean> data) {
        if (popupWindow == null) {
            createPopup();
        }
        cityBeans.clear();
        cityBeans.addAll(data);
        // Province titles are built only while provinces is empty, so later calls replace
        // cityBeans but keep the first call's titles and city wheel contents; get(0) needs data to
        // be non-empty on that first call.
        if (provinces.isEmpty()) {
            for (CityBean item : data) {
                provinces.add(item.getTitle());
            }
            updateCities(data.get(0));
        }
        provinceWheel.setAdapter(new com.bigkoo.pickerview.wheelview.adapter.ArrayWheelAdapter<String>(provinces));
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Refills areas and cities from the province's children and resets the city wheel to its first
     * row; a null bean leaves everything unchanged.
     */
    private void updateCities(CityBean bean) {
        if (bean == null) {
            return;
        }
        int showSize = bean.getChild().size();
        areas.clear();
        areas.addAll(bean.getChild());
        cities.clear();
        for (int i = 0; i < showSize; i++) {
            cities.add(bean.getChild().get(i).getTitle());
        }
        // Defaults the choice to the first area, so finishing without turning the city wheel still
        // reports one.
        if (areas != null && !areas.isEmpty()) {
            selectedName = areas.get(0).getTitle();
            selectedCode = areas.get(0).getArea_code();
        }

        cityWheel.setAdapter(new com.bigkoo.pickerview.wheelview.adapter.ArrayWheelAdapter<String>(cities));
        cityWheel.setCurrentItem(0);
    }
}
