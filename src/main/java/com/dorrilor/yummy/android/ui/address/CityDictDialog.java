/*
 * A dialog for picking a province, a city and a county from three lists fed by a tree of
 * ProvinceItem objects. The province list reads the dialog's own copy of the data, while the city
 * and county adapters hold copies of whichever branch is current. Choosing a province refills the
 * cities and the first city's counties, and choosing a city refills the counties. Choosing a
 * county reports all three names through OnCitySelectedListener. The names chosen so far are kept
 * in tmpProvince, tmpCity and tmpCounty, and they are sent only when a county is clicked.
 */
package com.dorrilor.yummy.android.ui.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.address.model.CityItem;
import com.dorrilor.yummy.android.ui.address.model.CountyItem;
import com.dorrilor.yummy.android.ui.address.model.ProvinceItem;

import java.util.ArrayList;
import java.util.List;

public class CityDictDialog extends Dialog {
	private View rootView;
	private CityAdapter cityAdapter;
	private ProvinceAdapter provinceAdapter;
	private CountyAdapter countyAdapter;
	private ListView provinceList;
	private ListView citiesList;
	private ListView countiesList;
	/**
	 * Names picked so far at each level. tmpCounty keeps its last value until the next county
	 * click, since province and city clicks never clear it.
	 */
	private String tmpProvince;
	private String tmpCity;
	private String tmpCounty;
	/**
	 * The dialog's own copy of the tree, filled once in the constructor; ProvinceAdapter reads it
	 * directly instead of keeping its own list.
	 */
	private List<ProvinceItem> provinces = new ArrayList<>();
	/**
	 * Stays null until setOnCitySelectedListener is called; until then county clicks are recorded
	 * but not reported.
	 */
	OnCitySelectedListener listener = null;

	public CityDictDialog(Context context, List<ProvinceItem> datas) {
		super(context, R.style.CityDictDialog);
		setCanceledOnTouchOutside(true);
		// Inflated here but attached only in onCreate, which Dialog runs when it is first shown.
		rootView = LayoutInflater.from(context).inflate(R.layout.dialog_city_dict, null);
		provinces.addAll(datas);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(rootView);
		init();
	}

	/**
	 * Order matters: the lists must be found before adapters are set on them, and the adapters
	 * must exist before the click listeners use them.
	 */
	private void init() {
		findViews();
		setDatas();
		setItemClickListeners();
	}

	private void findViews() {
		provinceList = (ListView) findViewById(R.id.province_lv);
		citiesList = (ListView) findViewById(R.id.city_lv);
		countiesList = (ListView) findViewById(R.id.county_lv);
		provinceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		provinceList.setItemsCanFocus(true);
		citiesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		countiesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	/**
	 * Example: for provinces [A with cities [a1, a2]], opening leaves A and a1 checked, shows a1's
	 * counties, and sets tmpProvince to A and tmpCity to a1. A first click on county c then
	 * reports (A, a1, c).
	 */
	private void setDatas() {
		provinceAdapter = new ProvinceAdapter();
		cityAdapter = new CityAdapter();
		countyAdapter = new CountyAdapter();

		provinceList.setAdapter(provinceAdapter);
		citiesList.setAdapter(cityAdapter);
		countiesList.setAdapter(countyAdapter);

		provinceAdapter.setItems();
		provinceList.setItemChecked(0, true);
		// Preselect the first province and its first city
		if (provinceAdapter.getCount() > 0) {
			cityAdapter.setItems(provinces.get(0).getCity());
			tmpProvince = provinces.get(0).getProvince_name();
			citiesList.setItemChecked(0, true);
			if (cityAdapter.getCount() > 0) {
				countyAdapter.setItems(provinces.get(0).getCity().get(0).getCounty());
				tmpCity = provinces.get(0).getCity().get(0).getCity_name();
			}
		}
	}

	private void setItemClickListeners() {
		provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Changing the province refills the city list and, as on opening, preselects its
				// first city and shows that city's counties.
				ArrayList<CityItem> datas = provinces.get(position).getCity();
				// When the province has no cities, the county list is emptied and tmpCity becomes
				// null, which leaves no county to click.
				cityAdapter.setItems(datas);
				provinceList.setItemChecked(position, true);
				tmpProvince = provinces.get(position).getProvince_name();
				citiesList.setItemChecked(0, true);
				countyAdapter.setItems(datas.size() > 0 ? datas.get(0).getCounty() : new ArrayList<CountyItem>());
				tmpCity = datas.size() > 0 ? datas.get(0).getCity_name() : null;
			}
		});

		citiesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes cityAdapter, which holds only the current province's
				// cities, not the whole tree.
				CityItem city = (CityItem) cityAdapter.getItem(position);
				ArrayList<CountyItem> datas = city.getCounty();
				countyAdapter.setItems(datas);
				tmpCity = city.getCity_name();
				citiesList.setItemChecked(position, true);
			}
		});

		countiesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CountyItem county = (CountyItem) countyAdapter.getItem(position);
				tmpCounty = county.getCounty_name();
				// The dialog does not dismiss itself after reporting, so further county clicks
				// report again.
				if (listener != null)
					listener.onSelected(tmpProvince, tmpCity, tmpCounty);
			}
		});
	}

	public void setOnCitySelectedListener(OnCitySelectedListener listener) {
		this.listener = listener;
	}

	private class ProvinceAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return provinces.size();
		}

		/**
		 * The data already lives in provinces, so this only asks the list to redraw.
		 */
		public void setItems() {
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return provinces.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; items are looked up by position, never by id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses recycled rows: a new row is inflated only when convertView is null, and the
			// holder stored in its tag saves the findViewById call on later reuse.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.item_cities, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.item_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(provinces.get(position).getProvince_name());
			return convertView;
		}

		class ViewHolder {
			TextView text;
		}
	}


	private class CityAdapter extends BaseAdapter {
		private List<CityItem> datas = new ArrayList<>();

		@Override
		public int getCount() {
			return datas.size();
		}

		/**
		 * Copies the entries into the adapter's own list, so later changes to the caller's list do
		 * not show until setItems is called again.
		 */
		public void setItems(List<CityItem> datas) {
			this.datas.clear();
			this.datas.addAll(datas);
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.item_cities, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.item_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(datas.get(position).getCity_name());
			return convertView;
		}

		class ViewHolder {
			TextView text;
		}
	}


	/**
	 * Same shape as CityAdapter, but it holds the counties of the current city.
	 */
	private class CountyAdapter extends BaseAdapter {
		private List<CountyItem> datas = new ArrayList<>();

		@Override
		public int getCount() {
			return datas.size();
		}

		public void setItems(List<CountyItem> datas) {
			this.datas.clear();
			this.datas.addAll(datas);
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.item_cities, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.item_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text.setText(datas.get(position).getCounty_name());
			return convertView;
		}

		class ViewHolder {
			TextView text;
		}
	}

	/**
	 * Receives the province, city and county names, in that order, each time a county is clicked.
	 */
	public interface OnCitySelectedListener {
		void onSelected(String province, String city, String county);
	}
}
