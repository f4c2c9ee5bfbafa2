package com.dalsaria.flames.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsaria.flames.FlamesManager;
import com.dalsaria.flames.provider.bll.application.configuration.message.MessageReadEvent;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.library.support.rxbus.RxBus;

import java.util.List;

/**
 * The message centre's list: one row per message, unread ones marked; opening a row shows the
 * message, marks it read and tells the RxBus (MessageReadEvent).
 */
public class FlamesMessageListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<MessageData> messages = FlamesManager.messages().getMessageList();
        final ListView list = new ListView(this);
        list.setBackgroundColor(Color.WHITE);
        final TextView empty = new TextView(this);
        empty.setText("暂无消息");
        empty.setTextColor(Color.DKGRAY);
        empty.setTextSize(24);
        if (messages.isEmpty()) {
            setContentView(empty);
            return;
        }
        list.setAdapter(new ArrayAdapter<MessageData>(this, android.R.layout.simple_list_item_1, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                MessageData message = getItem(position);
                boolean read = "read_yes".equals(message.getIsRead());
                row.setText((read ? "" : "● ") + message.getTitle());
                row.setTextColor(read ? Color.GRAY : Color.BLACK);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageData message = messages.get(position);
                message.setIsRead("read_yes");
                RxBus.get().post(new MessageReadEvent(message.getOpenid()));
                TextView content = new TextView(FlamesMessageListActivity.this);
                content.setText(message.getTitle() + "\n\n" + message.getContent());
                content.setTextColor(Color.BLACK);
                content.setBackgroundColor(Color.WHITE);
                content.setTextSize(22);
                content.setPadding(60, 60, 60, 60);
                setContentView(content);
            }
        });
        setContentView(list);
    }
}
