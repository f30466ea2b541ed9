/*
 * Lists the app languages from Language's map and switches the app to a new one. Tapping the row
 * matching the system locale closes the page, and any other row opens a confirm dialog. Confirming
 * saves the choice in AppConfig, rewraps the application context with the new locale, and
 * refetches server app config behind a blocking progress dialog. Success caches and applies the
 * config, broadcasts the new splash image URL, stops both audio services and restarts home in a
 * cleared task. Any failure schedules a SplashAcvity relaunch and kills the process.
 */
package com.ixnevex.appfactory.activity.setting;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.home.SplashAcvity;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.ContextWrapperX;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.InterfaceLayout;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.model.Language;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.HomePageEntrance;
import com.ixnevex.reslib.view.SimpleDialog;

import java.util.Arrays;
import java.util.List;

public class LanguageChooseActivity extends BaseBackActivity4NoDetail implements AdapterView.OnItemClickListener {
    /**
     * Holds the key-to-display-name map. Keys are compared with locale strings and split on an
     * underscore, and values are the shown names.
     */
    Language language;
    /**
     * Cache file name under which a successful config reply is saved.
     */
    protected final String ConfigFileName = "configuration.json";
    protected ListView languageList;
    protected LanguageListAdapter languageListAdapter;
    List<String> languageListArray;
    /**
     * Created on first use and then reused, so its texts are reset on every showing.
     */
    LanguageChooseDialg languageChooseDialg;
    Context contextWrapper;
    /**
     * Progress dialog shown while the new config loads; it is created once, made non-cancelable,
     * and reused.
     */
    SimpleDialog simpleDialog;
    /**
     * Map key of the last tapped row. onItemClick sets it and the dialog's confirm button reads
     * it, so confirming applies the most recent tap.
     */
    String choose;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_languagechoose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_language_choose);
        setContentData();
    }



    /**
     * Copies the map keys into the list in the key set's iteration order, and rows look up display
     * names through the map when drawn.
     */
    protected void setContentData() {
        languageList = (ListView) Utility.findViewById(mRootView, R.id.languageList);
        languageList.setOnItemClickListener(this);
        language = new Language(this);
        String[] languages = new String[language.getLanguageMap().keySet().size()];
        languages = language.getLanguageMap().keySet().toArray(languages);
        languageListArray = Arrays.asList(languages);
        languageListAdapter = new LanguageListAdapter(this);
        languageListAdapter.setListContentData(languageListArray);
        languageList.setAdapter(languageListAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        choose = languageListAdapter.getItem(position);
        // Compares with the system locale, not with the saved app language. Both sides are
        // lower-cased, so a key en_us matches a locale whose toString is en_US, and a match just
        // closes the page.
        String languageLocal = ContextWrapperX.getSystemLocale(getResources().getConfiguration()).toString().toLowerCase();
        if (choose.toLowerCase().equals(languageLocal)) {
            finish();
        } else {
            // The dialog gets the display name, while the key stays in choose for the confirm
            // step.
            showSureDialog(language.getLanguageMap().get(languageListAdapter.getItem(position)));
        }
    }

    protected void showSureDialog(String languageName) {
        if (languageChooseDialg == null) {
            languageChooseDialg = new LanguageChooseDialg(this);
        }
        languageChooseDialg.setCancelable(true);
        languageChooseDialg.show();
        languageChooseDialg.setLanguageChoose(languageName);
    }

    protected void getNewLanguageConfig() {
        if (simpleDialog == null) {
            simpleDialog = new SimpleDialog(this);
            simpleDialog.setCancelable(false);
        }
        simpleDialog.updateText(R.string.app_is_switch_language);
        simpleDialog.show();
        // On success, the raw response is cached to configuration.json before its "data" object is
        // applied globally. The new config's splash image URL is then broadcast and home restarts.
        // A failed state, a failure or other data all fall back to restart.
        DataInvokeUtil.getServerAppConfig(this, new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver msg) {
                if (msg.state) {
                    FileUtil.saveData(msg.orginData.toString(), FileUtil.CACHE, ConfigFileName);
                    AppFactoryGlobalConfig.initServerConfig(msg.orginData.optJSONObject("data"), false, getApplicationContext());
                    updateSplashService(AppFactoryGlobalConfig.getAppServerConfigInfo(getApplicationContext()).getStarting_img());
                    clearReCreate();
                } else {
                    restart();
                }
            }

            @Override
            public void Failure(Object failure) {
                restart();
            }

            @Override
            public void otherData(String msg) {
                restart();
            }
        }, new BaseMessageReciver());
    }

    /**
     * Stops live and on-demand audio, then starts home with flags that clear the existing task, so
     * activities built under the old language are dropped. Finishing here also runs the map
     * clearing in finish.
     */
    protected void clearReCreate() {
        stopLive();
        stopVod();
        Intent reCreateIntent = HomePageEntrance.getHomeActivity2(this);
        reCreateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(reCreateIntent);

        finish();
    }

    protected void stopLive() {
        Intent stopServiceIntent = new Intent();
        // 4: stop action
        stopServiceIntent.putExtra("Action", 4);
        stopServiceIntent.setClass(this, AudioLivePlayService.class);
        // startService hands the intent to the service's start handler, creating the service first
        // if it is not running.
        startService(stopServiceIntent);
    }

    protected void stopVod() {
        Intent stopServiceIntent = new Intent();
        // 4: stop action
        stopServiceIntent.putExtra("Action", 4);
        stopServiceIntent.setClass(this, AudioVodPlayService.class);
        startService(stopServiceIntent);
    }

    /**
     * Sends an implicit broadcast on the AppGlobalBroadcast action carrying this package name,
     * code 1 and the image URL.
     */
    protected void updateSplashService(String imgUrl) {
        Intent intent = new Intent();
        intent.setAction("AppGlobalBroadcast");
        intent.putExtra("pkg", getPackageName());
        intent.putExtra("code", 1);
        intent.putExtra("url", imgUrl);
        sendBroadcast(intent);
    }

    /**
     * Schedules the launcher (SplashAcvity) to launch about 1.2 seconds from now, then kills the process. The
     * alarm has to be set before the kill, or nothing relaunches.
     */
    public void restart() {
        ToastUtil.show(this, R.string.failed_getlanguage_restart);

        Intent intent = new Intent(this, SplashAcvity.class);
        intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_CANCEL_CURRENT drops any pending intent still registered under the same request
        // code, so repeated failures schedule only one relaunch.
        PendingIntent restartIntent = PendingIntent.getActivity(this,
                10010, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1200, restartIntent);

        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Empties the shared language map before closing, so adapter rows or the dialog reading it
     * after this find no names.
     */
    @Override
    public void finish() {
        language.getLanguageMap().clear();
        super.finish();
    }

    /**
     * Rows show the map value for each key and highlight the row whose display name equals
     * getCurrentLanguage, comparing names rather than keys.
     */
    public class LanguageListAdapter extends BaseAdaptor<String> implements InterfaceLayout {


        public LanguageListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            String item = getItem(position);
            final String languageName = language.getLanguageMap().get(item);
            View contentView = convertView;
            if (contentView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                contentView = inflater.inflate(getLayoutResID(), null);
            }
            final TextView label = (TextView) Utility.findViewById(contentView, R.id.languageName);
            ImageButtonX chooseLabel = (ImageButtonX) Utility.findViewById(contentView, R.id.languageChoose);
            String currentLanguage = language.getCurrentLanguage();
            if (currentLanguage.equals(languageName)) {
                label.setTextColor(0xffea413c);
                chooseLabel.normalImg = ContextCompat.getDrawable(mContext, R.drawable.fontsize_itemchoose);
                chooseLabel.pressImg = chooseLabel.normalImg;
                chooseLabel.updateEffDrawable();
            } else {
                label.setTextColor(0xff333333);
                chooseLabel.normalImg = ContextCompat.getDrawable(mContext, R.drawable.fontsize_itemunchoose);
                chooseLabel.pressImg = chooseLabel.normalImg;
                chooseLabel.updateEffDrawable();
            }
            label.setText(languageName);
            return contentView;
        }

        @Override
        public int getLayoutResID() {
            return R.layout.aappfactory_language_item;
        }
    }

    /**
     * Full-screen confirm dialog: the cancel text dismisses it and the current-language text
     * applies the choice.
     */
    class LanguageChooseDialg extends Dialog implements View.OnClickListener {
        TextView app_language_choose_title;
        TextView language_choose_current;
        TextView cancel;

        void setLanguageChoose(String languageName) {
            // Every asterisk in the two templates is replaced with the display name, so a template
            // "Use *" with name X becomes "Use X".
            app_language_choose_title.setText(getResources().getString(R.string.app_language_choose_title).replace("*", languageName));
            language_choose_current.setText(getResources().getString(R.string.language_choose_current).replace("*", languageName));
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The transparent window background and MATCH_PARENT width and height, set through
            // both the attributes and setLayout, make the dialog's layout cover the whole screen.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        public LanguageChooseDialg(@NonNull Context context) {
            super(context);
            // Views are looked up right after setContentView in the constructor, so
            // setLanguageChoose works even before onCreate has run.
            setContentView(R.layout.language_change_dialog);
            app_language_choose_title = (TextView) Utility.findViewById(getWindow(), R.id.app_language_choose_title);
            language_choose_current = (TextView) Utility.findViewById(getWindow(), R.id.language_choose_current);
            cancel = (TextView) Utility.findViewById(getWindow(), R.id.cancel);

            cancel.setOnClickListener(this);
            language_choose_current.setOnClickListener(this);

            cancel.getPaint().setFakeBoldText(true);


        }

        @Override
        public void show() {
            super.show();

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.cancel) {
                dismiss();
            } else if (id == R.id.language_choose_current) {
                // choose must contain an underscore. The part before it stays as the language and
                // the part after is upper-cased, so en_us is saved as en_US. The local variable
                // language shadows the activity's Language field here.
                String[] languageCountries = choose.split("\\_");
                String language = languageCountries[0];
                String country = languageCountries[1];
                new AppConfig(LanguageChooseActivity.this).setAppLanguage(language + "_" + country.toUpperCase());
                // The wrapped application context is kept in contextWrapper and passed to
                // DataInvokeUtil before the config request, and this dialog is not dismissed here.
                contextWrapper = ContextWrapperX.changeLanguage(getApplicationContext(),
                        language,
                        country, false);
                DataInvokeUtil.initVariable(contextWrapper);
                getNewLanguageConfig();
            }
        }
    }
}
