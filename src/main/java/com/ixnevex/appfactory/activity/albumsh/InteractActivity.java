package com.ixnevex.appfactory.activity.albumsh;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixnevex.interactsdk.model.AmbushDetail;
import com.ixnevex.interactsdk.ui.fragment.InteractDialog;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

/**
 * Shows the interaction invitation that sign-in found ("data": the AmbushDetail) after the sign-in
 * screens have closed; taking it up opens the activity's page as a type-4 article titled with the
 * activity name, as the home screen does.
 */
public class InteractActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AmbushDetail ambushDetail = (AmbushDetail) getIntent().getSerializableExtra("data");
        // Without the extra there is nothing to show, so the page closes at once.
        if (ambushDetail == null) {
            finish();
            return;
        }
        final InteractDialog interactDialog = new InteractDialog();
        interactDialog.setAmbushClickListener(new InteractDialog.InteractClickObserver() {
            @Override
            public void triggerAmbush(AmbushDetail detail) {
                ArticleItem articleItem = new ArticleItem();
                articleItem.setTitle(detail.getAct_name());
                articleItem.setUrl(detail.getAct_url());
                articleItem.setType(4);
                CatalogItem catalogItem = new CatalogItem();
                catalogItem.setCatname(detail.getAct_name());
                NewsItemClickUtils.OpenItemNewsHandle(InteractActivity.this, 4,
                        articleItem, catalogItem, 0, false, true);
                // Closes the host page after opening the article, because the page exists only for
                // the invitation.
                finish();
            }
        });
        // The page only hosts the invitation: once it is dismissed either way, the page closes.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                // Only this dialog ends the page; with false, child fragments are not watched.
                if (f == interactDialog) {
                    finish();
                }
            }
        }, false);
        // Shown after both listeners are registered, so the dialog's destruction is always seen.
        interactDialog.show(getSupportFragmentManager(), ambushDetail);
    }
}
