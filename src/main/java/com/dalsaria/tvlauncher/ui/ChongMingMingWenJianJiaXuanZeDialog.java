/*
 * Shows a dialog for renaming folder WenJianJiaHao in one of three ways: typing a name into
 * ZiDingYi and pressing go, picking one of four preset labels from the list, or pressing
 * KuaiSuXuanZe to swap this dialog for ChongMingMingWenJianJiaDialog. The typed and picked paths
 * write the same "wenjianjia" preference key, have IndexActivityBackup reload system apps and
 * folders, call callback.setBottom(context, 0) when a callback is set, and dismiss. The focus
 * listeners change backgrounds on go and ZiDingYi and switch the list selector, so the focused
 * control stands out on a remote-driven screen.
 */
package com.dalsaria.tvlauncher.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalsaria.tvlauncher.IndexActivityBackup;
import com.dalsaria.tvlauncher.R;
import com.dalsaria.tvlauncher.adapter.WenJianJiaAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ChongMingMingWenJianJiaXuanZeDialog extends Dialog implements
        View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {

	private EditText ZiDingYi;
	private ListView list;
	private Button go;
	private Button KuaiSuXuanZe;
	
	private Context context;
	/**
	 * Zero-based folder index; saved names go under "name" + (index + 1).
	 */
	private int WenJianJiaHao;
	private RelativeLayout r_all;
	private ArrayList<HashMap<String, Object>> WenJianJiaS;
	/**
	 * May be null; it is called only after a name is saved, never on the KuaiSuXuanZe path.
	 */
	private ChongMingMingWenJianJiaXuanZeDialogCallback callback;

	public ChongMingMingWenJianJiaXuanZeDialog(Context context, int theme, int WenJianJiaHao, ChongMingMingWenJianJiaXuanZeDialogCallback callback) {
		super(context, theme);
		this.context = context;
		this.WenJianJiaHao = WenJianJiaHao;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


			setContentView(R.layout.dialog_xinjianwenjianjia);


		
		ZiDingYi = (EditText) findViewById(R.id.ZiDingYi);
		go = (Button) findViewById(R.id.go);
		KuaiSuXuanZe = (Button) findViewById(R.id.KuaiSuXuanZe);
		r_all = (RelativeLayout) findViewById(R.id.r_all);
		// The layout is shared, so the button label is replaced here.
		go.setText("修改");

		go.setOnClickListener(this);
		go.setOnFocusChangeListener(this);
		KuaiSuXuanZe.setOnClickListener(this);
		KuaiSuXuanZe.setOnFocusChangeListener(this);
		
		
		// Four entries, so positions 0 to 3 map in this order to the labels saved on click.
		WenJianJiaS = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> WenJianJiaMap = new HashMap<String, Object>();
		WenJianJiaMap.put("icon", R.drawable.icon_zhibo);
		WenJianJiaMap.put("text", "直播");
		WenJianJiaS.add(WenJianJiaMap);
		HashMap<String, Object> WenJianJiaMap1 = new HashMap<String, Object>();
		WenJianJiaMap1.put("icon", R.drawable.icon_jiaoyu);
		WenJianJiaMap1.put("text", "点播");
		WenJianJiaS.add(WenJianJiaMap1);
		HashMap<String, Object> WenJianJiaMap3 = new HashMap<String, Object>();
		WenJianJiaMap3.put("icon", R.drawable.icon_youxi);
		WenJianJiaMap3.put("text", "游戏");
		WenJianJiaS.add(WenJianJiaMap3);
		HashMap<String, Object> WenJianJiaMap4 = new HashMap<String, Object>();
		WenJianJiaMap4.put("icon", R.drawable.icon_shiyonggongju);
		WenJianJiaMap4.put("text", "工具");
		WenJianJiaS.add(WenJianJiaMap4);

		list = (ListView) findViewById(R.id.list);

		WenJianJiaAdapter wenJianJiaAdapter = new WenJianJiaAdapter(context,
		        WenJianJiaS);
		list.setAdapter(wenJianJiaAdapter);

		// 监听窗口
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 以下部分，实现记录
				SharedPreferences WenJianJiaSp = context
						.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE);
				// Same key as the typed-name path, so whichever save happens last wins.
				SharedPreferences.Editor spEdit = context
						.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE)
						.edit();
				spEdit.putString("name" + (WenJianJiaHao+1),
						WenJianJiaS.get(position).get("text").toString());
				spEdit.commit();
				
				IndexActivityBackup.loadAppsSys(context,false);
				IndexActivityBackup.loadWenJianJiaAll(context,true);


				// Runs after the reloads, with keyId fixed at 0.
				if(callback != null){
					callback.setBottom(context, 0);
				}
				ChongMingMingWenJianJiaXuanZeDialog.this.dismiss();
			}
		});
		
		// Focus moving onto the list resets go to its plain background; losing focus changes
		// nothing here.
		list.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					go.setBackgroundResource(R.drawable.app_menu_list_class_add_but_nor);
				}
			}
			
		});

		// Gaining focus marks the input as selected and uses the menu_fen selector; losing it
		// restores both and makes go focusable.
		ZiDingYi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					go.setBackgroundResource(R.drawable.app_menu_list_class_add_but_nor_c);
					v.setBackgroundResource(R.drawable.app_menu_list_class_add_input_bg_sel_c);
				    list.setSelector(R.drawable.menu_fen);
				} else {
					go.setFocusable(true);
					v.setBackgroundResource(R.drawable.app_menu_list_class_add_input_bg_nor_c);
					list.setSelector(R.color.list_blue);
				}

			}

		});
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go:

			// Only an exact empty string is rejected; the text is not trimmed, so a name of spaces
			// is saved as typed.
			if (!"".equals(ZiDingYi.getText().toString())){
				
				SharedPreferences.Editor spEdit = context
						.getSharedPreferences("wenjianjia", Context.MODE_PRIVATE)
						.edit();
				// e.g. index 0 and text "abc" store "abc" under "name1".
				spEdit.putString("name" + (WenJianJiaHao+1),
						ZiDingYi.getText().toString());
				spEdit.commit();
				
				IndexActivityBackup.loadAppsSys(context,false);
				IndexActivityBackup.loadWenJianJiaAll(context,true);
				if(callback != null){
					callback.setBottom(context, 0);
				}
				dismiss();
			} else {
				Toast.makeText(context, "自定义文件夹名称不能为空！", Toast.LENGTH_LONG)
						.show();
			}

			break;
		// Opens the preset dialog for the same folder and then dismisses this one; the callback is
		// not handed over, so setBottom is not called.
		case R.id.KuaiSuXuanZe:
			ChongMingMingWenJianJiaDialog dianJi = new ChongMingMingWenJianJiaDialog(context,
					R.style.MainDialog, WenJianJiaHao);
			dianJi.show();
			ChongMingMingWenJianJiaXuanZeDialog.this.dismiss();
			break;
		}
		
		
	}

	/**
	 * Handles focus for the two buttons registered in onCreate; other views fall through the
	 * switch unchanged.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.go:
			// go focused: selected background and menu_fen selector; unfocused: normal background
			// and list_blue selector.
			if (hasFocus) {
				go.setBackgroundResource(R.drawable.app_menu_list_class_add_but_sel_c);
			    list.setSelector(R.drawable.menu_fen);
			} else {
				go.setBackgroundResource(R.drawable.app_menu_list_class_add_but_nor_c);
				list.setSelector(R.color.list_blue);
			}
			break;
		case R.id.KuaiSuXuanZe:
			if (hasFocus) {
				// Switches between two fixed colors depending on focus.
				KuaiSuXuanZe.setBackgroundColor(Color.parseColor("#005BAE"));
			} else {
				KuaiSuXuanZe.setBackgroundColor(Color.parseColor("#0D98EB"));
			}
			break;
		}
	}

	/**
	 * Lets the caller react once a new folder name has been saved; both callers in this dialog
	 * pass keyId 0.
	 */
	public interface ChongMingMingWenJianJiaXuanZeDialogCallback {
		void setBottom(Context context, int keyId);
	};
}
