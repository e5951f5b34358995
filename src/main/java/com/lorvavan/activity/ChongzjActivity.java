/*
 * Shows one page of recharge records in a vertical RecyclerView. initViews creates the network
 * helper and Gson. loadData wires the back button and list, then calls getData, which asks for
 * page 1 of size 15. A response with code 1 is parsed into CzjlBean, and its nested record list
 * replaces the adapter's list. ListAdapter and Viewholder bind the same three record fields
 * (phone, time and type name) through the older BaseAdapter convert-view pattern.
 */
package com.lorvavan.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lorvavan.R;
import com.lorvavan.entity.CzjlBean;
import com.lorvavan.net.AppActionImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 充值记录
 * **/
public class ChongzjActivity extends BaseActivity implements View.OnClickListener {
    private TextView back_btn;
	private RecyclerView list_view;
	private ChongzjActivity instance;
	private Gson gson;
	private RecycleAdapter recycleAdapter;
	private AppActionImpl app;
	/**
	 * Nothing in this class changes page or size, so each getData call requests the same first 15
	 * records.
	 */
	private int page=1,size=15;
	@Override
	public void initViews(Bundle savedInstanceState) {
		// loadData reads instance and app, so initViews must run before it; otherwise the layout
		// manager, adapter and request get a null context or helper.
		instance=this;
		app=new AppActionImpl(this);
		gson=new Gson();
		setContentView(R.layout.chongzhimix);
	}
	@Override
	public void loadData() {
        back_btn = (TextView) findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);
		list_view=(RecyclerView) findViewById(R.id.list_view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(instance);
		list_view.setLayoutManager(linearLayoutManager);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recycleAdapter=new RecycleAdapter(instance);
		list_view.setAdapter(recycleAdapter);
		list_view.setItemAnimator(new DefaultItemAnimator());
		// The request goes out after the adapter is attached, because the response handler writes
		// straight into recycleAdapter.
		getData();
	}
	/*
	 * 获取充值记录
	 * **/
	private void getData(){
		// The success listener handles both outcomes the server reports. The error listener is
		// empty, so a network failure leaves the list empty with no message.
		app.GetCZorder(page,size, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				try {
					// Both keys are read before the branch. A missing key throws JSONException,
					// which is only printed, so neither the list nor a toast appears.
					int code=json.getInt("code");
					String msg=json.getString("msg");
					if(code==1){
						// The whole response is parsed again with Gson; the records sit two levels
						// down, under data.data.
						CzjlBean bean=gson.fromJson(json.toString(), CzjlBean.class);
						setViewData(bean.getData().getData());
					}else{
						// Any code other than 1 shows the server's msg text as a short toast.
						Toast.makeText(ChongzjActivity.this, msg, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError e) {

			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * The adapter swaps in the new list, and then the full-set refresh redraws every row.
	 */
	protected void setViewData(List<CzjlBean.Data> data) {
		recycleAdapter.addData(data);
		recycleAdapter.notifyDataSetChanged();
	}
	

	
	
	
	 /**
	  * Binds CzjlBean.Data records to listview_item rows. It starts with an empty list, so the
	  * view shows zero rows until addData is called.
	  */
	 public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.Recycle_ViewHolder> {

			private List<CzjlBean.Data> data = new ArrayList<>();
			private Context context;
		
			public RecycleAdapter(Context context) {
				this.context = context;
			}
			/**
			 * This replaces the list reference rather than appending, so each call shows only the
			 * latest batch.
			 */
			public void addData(List<CzjlBean.Data> data) {
				this.data = data;
			}
			

			@Override
			public Recycle_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

				View view = LayoutInflater.from(parent.getContext())
						 .inflate(R.layout.listview_item, parent, false);
				return new Recycle_ViewHolder(view);
			}

			@Override
			public void onBindViewHolder(final Recycle_ViewHolder holder, int position) {
				
				CzjlBean.Data record = data.get(position);
				// A null entry skips binding, and the recycled holder keeps whatever text it
				// showed before.
				if (record != null) {
					holder.num.setText(record.getPhone());
					holder.taoc.setText(record.getTime());
					holder.mony.setText(record.getTypename());
				}
			}

			public class Recycle_ViewHolder extends RecyclerView.ViewHolder {

				private final TextView num;
				private final TextView taoc;
				private final TextView mony;
				private final LinearLayout view_item;

				public Recycle_ViewHolder(View itemView) {
					super(itemView);
					num = (TextView) itemView.findViewById(R.id.num);
					taoc = (TextView) itemView.findViewById(R.id.taoc);
					mony = (TextView) itemView.findViewById(R.id.mony);
					view_item = (LinearLayout) itemView.findViewById(R.id.view_item);

				}
			}

			@Override
			public int getItemCount() {
				return data.size();
			}
		}
	 
	
	/**
	 * Fills the same listview_item rows for an AbsListView. It inflates a row only when no convert
	 * view is offered and caches the looked-up TextViews in the row's tag.
	 */
	public class ListAdapter extends BaseAdapter{
		private Context context;
		private List<CzjlBean.Data> list;
		public ListAdapter(Context con,List<CzjlBean.Data> list) {
			super();
			this.context=con;
			this.list=list;
		}
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewholder vh=null;
			if(null==convertView){
				vh=new Viewholder();
				convertView=LayoutInflater.from(context).inflate(R.layout.listview_item,null);
				vh.num=(TextView) convertView.findViewById(R.id.num);
				vh.taoc=(TextView) convertView.findViewById(R.id.taoc);
				vh.mony=(TextView) convertView.findViewById(R.id.mony);
				convertView.setTag(vh);
			}else{
				// A recycled row already carries its Viewholder, so the three findViewById lookups
				// are skipped.
				vh=(Viewholder) convertView.getTag();
			}
			CzjlBean.Data record=list.get(position);
			vh.num.setText(record.getPhone());
			vh.taoc.setText(record.getTime());
			vh.mony.setText(record.getTypename());
			return convertView;
		}
	}
	/**
	 * Plain holder for the three row TextViews, stored as a view tag by ListAdapter.getView.
	 */
	public class Viewholder{
		public TextView mony;
		public TextView taoc;
		public TextView num;
	}

}
