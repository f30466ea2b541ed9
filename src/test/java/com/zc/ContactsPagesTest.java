package com.zc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.newsmodule.R;
import com.pelrelia.app.user.model.UserInfo;
import com.zc.ccmode.ContactItem;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From a frequent contact on the contacts page to their card; calling keeps them in frequent contacts once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContactsPagesTest {
    FragmentActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // This user has no mobile, unlike the one in ContactsNavTest.
        UserInfo.saveUserInfo("{\"userid\":\"1\",\"token\":\"t1\"}", activity);
    }

    static ContactItem contact(String id, String name, String mobile) {
        ContactItem c = new ContactItem();
        c.setId(id);
        c.setRealname(name);
        c.setMobile(mobile);
        c.setPosition("Head of section");
        return c;
    }

    @Test
    public void openAContactAndCall() {
        ZCContactsNavAdapter adapter = new ZCContactsNavAdapter(activity);
        ZCContactNavItem row = new ZCContactNavItem();
        // This view type makes onCreateViewHolder return a ContactItemHolder, which the cast below
        // relies on.
        row.setType(6);
        row.setData(contact("102", "Li Na", "13800000002"));
        adapter.add(row);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Na", ((ContactItemHolder) holder).getHname().getText().toString());
        holder.itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZCContactDetailActivity.class.getName(), open.getComponent().getClassName());

        ZCContactDetailActivity card = Robolectric.buildActivity(ZCContactDetailActivity.class, open).setup().get();
        assertEquals("Li Na", ((TextView) card.findViewById(R.id.title)).getText().toString());
        // Calls twice, yet frequent contacts must then hold this contact exactly once: a repeat
        // call must not add a duplicate.
        card.findViewById(R.id.call).performClick();
        card.findViewById(R.id.call).performClick();
        // Only the first of the two dial intents is checked.
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        List<ContactItem> frequent = ZCCTDataHelper.Companion.getOffenCallContact(activity, ContactItem.class);
        assertEquals(1, frequent.size());
        assertEquals("102", frequent.get(0).getId());
    }
}
