package com.galdetix.env;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 环境选择页：列出登记的项目及其当前环境，点击后选择新环境（重启应用后生效）
 */
public class EnvSettingsActivity extends Activity {

    private final List<String> keys = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseEnv(keys.get(position));
            }
        });
        setContentView(listView);
        refresh();
    }

    private void refresh() {
        keys.clear();
        adapter.clear();
        for (String key : EnvSwitcher.sProjects.keySet()) {
            keys.add(key);
            adapter.add(EnvSwitcher.sProjects.get(key) + "：" + EnvSwitcher.getProjectEnv(key));
        }
        adapter.notifyDataSetChanged();
    }

    private void chooseEnv(final String key) {
        new AlertDialog.Builder(this)
                .setTitle(EnvSwitcher.sProjects.get(key))
                .setItems(EnvSwitcher.ENVS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EnvSwitcher.setProjectEnv(key, EnvSwitcher.ENVS[which]);
                        refresh();
                    }
                })
                .show();
    }
}
