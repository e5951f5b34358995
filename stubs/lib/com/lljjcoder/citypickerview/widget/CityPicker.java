package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Replacement for the citypickerview library (not served by any registry): a dialog with three
 * wheels, province, city and district, read from the small cities.json beside it. The choice comes
 * back as province, city, district and postcode.
 */
public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    private final Builder options;
    private OnCityItemClickListener listener;
    private JSONArray provinces;
    private NumberPicker provincePicker, cityPicker, districtPicker;

    private CityPicker(Builder options) {
        this.options = options;
        try (InputStream in = CityPicker.class.getResourceAsStream("cities.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            provinces = new JSONArray(bytes.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("cities.json", e);
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private static String[] names(JSONArray items) {
        String[] names = new String[items.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.optJSONObject(i).optString("name");
        }
        return names;
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static void fill(NumberPicker picker, String[] names, int selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(selected);
    }

    private JSONArray cities() {
        return provinces.optJSONObject(provincePicker.getValue()).optJSONArray("city");
    }

    private JSONArray districts() {
        return cities().optJSONObject(cityPicker.getValue()).optJSONArray("area");
    }

    public void show() {
        Context context = options.context;
        provincePicker = picker(context, options.provinceCyclic);
        cityPicker = picker(context, options.cityCyclic);
        districtPicker = picker(context, options.districtCyclic);
        String[] provinceNames = names(provinces);
        fill(provincePicker, provinceNames, indexOf(provinceNames, options.province));
        String[] cityNames = names(cities());
        fill(cityPicker, cityNames, indexOf(cityNames, options.city));
        String[] districtNames = names(districts());
        fill(districtPicker, districtNames, indexOf(districtNames, options.district));
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(cityPicker, names(cities()), 0);
                fill(districtPicker, names(districts()), 0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(districtPicker, names(districts()), 0);
            }
        });
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(provincePicker, new LinearLayout.LayoutParams(0, -2, 1));
        wheels.addView(cityPicker, new LinearLayout.LayoutParams(0, -2, 1));
        if (!options.onlyShowProvinceAndCity) {
            wheels.addView(districtPicker, new LinearLayout.LayoutParams(0, -2, 1));
        }
        new AlertDialog.Builder(context).setTitle(options.title).setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener == null) {
                            return;
                        }
                        JSONObject district = districts().optJSONObject(districtPicker.getValue());
                        listener.onSelected(provinces.optJSONObject(provincePicker.getValue()).optString("name"),
                                cities().optJSONObject(cityPicker.getValue()).optString("name"),
                                district.optString("name"), district.optString("code"));
                    }
                }).show();
    }

    private NumberPicker picker(Context context, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(cyclic);
        picker.setTextColor(options.textColor);
        picker.setTextSize(options.textSize * context.getResources().getDisplayMetrics().scaledDensity);
        return picker;
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18, textColor = Color.BLACK;
        private String title = "选择地区", province = "", city = "", district = "";
        private boolean provinceCyclic = true, cityCyclic = true, districtCyclic = true, onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        /** In sp. */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** The dialog keeps the theme's title colours. */
        public Builder titleBackgroundColor(String color) {
            // The colour is ignored in this stub, whereas the citypickerview library uses it for
            // the title bar's background.
            return this;
        }

        /** The dialog keeps the theme's button colours. */
        public Builder confirTextColor(String color) {
            // The colour is ignored in this stub, whereas the citypickerview library applies it to
            // the confirm button's text.
            return this;
        }

        /** The dialog keeps the theme's button colours. */
        public Builder cancelTextColor(String color) {
            // The colour is ignored in this stub, whereas the citypickerview library applies it to
            // the cancel button's text.
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        /** NumberPicker shows its own number of rows. */
        public Builder visibleItemsCount(int count) {
            // The count is ignored in this stub, whereas the citypickerview library sets how many
            // rows each wheel shows from it.
            return this;
        }

        /** NumberPicker keeps its own row spacing. */
        public Builder itemPadding(int padding) {
            // The padding is ignored in this stub, whereas the citypickerview library spaces the
            // wheel rows by it.
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
