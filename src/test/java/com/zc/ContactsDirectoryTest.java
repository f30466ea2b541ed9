package com.zc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnevex.reslib.util.DataInvokeUtil;
import com.zc.ccmode.ContactDetailResult;
import com.zc.ccmode.ContactItem;
import com.zc.ccmode.Department;
import com.zc.ccmode.DepartmentPeopleResult;
import com.zc.ccmode.DepartmentResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/** The organisation contacts directory: departments, their people, search, a member's own entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContactsDirectoryTest {
    static final String MEMBER = "13800000001";
    AppServer server;

    @Before
    public void setUp() throws Exception {
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        // The URL is read only after start, so it carries whatever port the server ended up on.
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for up to 10 s and runs the main looper each round, because the callbacks are
     * delivered through it and never arrive otherwise. Fails with "no answer" if the list is still
     * empty.
     */
    static void await(List<?> results) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertFalse("no answer", results.isEmpty());
    }

    /**
     * Records each callback: resultData adds a two-element array [department, people], faultResult
     * an empty one. A failure therefore shows as length 0.
     */
    static class Collect implements ZCCTDataHelper.Companion.ZCCTCallBack {
        final List<Object[]> got = new ArrayList<>();

        @Override
        public void resultData(DepartmentResult department, DepartmentPeopleResult dptUser) {
            got.add(new Object[]{department, dptUser});
        }

        @Override
        public void faultResult() {
            got.add(new Object[0]);
        }
    }

    @Test
    public void browseDepartmentsAndTheirPeople() throws Exception {
        Collect top = new Collect();
        // An empty department id asks for the top level. With these flags the people part of the
        // answer is expected to be null.
        ZCCTDataHelper.getDepartmentData("", MEMBER, 1, 20, true, false, top);
        await(top.got);
        List<Department> departments = ((DepartmentResult) top.got.get(0)[0]).getData().getMeta();
        assertNull(top.got.get(0)[1]);
        assertEquals(2, departments.size());
        assertEquals("City Government Office", departments.get(0).getName());

        Collect office = new Collect();
        ZCCTDataHelper.getDepartmentData("1", MEMBER, 1, 20, true, true, office);
        await(office.got);
        assertEquals(2, ((DepartmentResult) office.got.get(0)[0]).getData().getMeta().size());
        assertTrue(((DepartmentPeopleResult) office.got.get(0)[1]).getData().getMeta().isEmpty());

        Collect section = new Collect();
        // The department part is not checked here; only the people of department "3" are.
        ZCCTDataHelper.getDepartmentData("3", MEMBER, 1, 20, false, true, section);
        await(section.got);
        List<ContactItem> people = ((DepartmentPeopleResult) section.got.get(0)[1]).getData().getMeta();
        assertEquals(2, people.size());
        assertEquals("Li Na", people.get(1).getRealname());
    }

    @Test
    public void searchAndOwnEntry() throws Exception {
        final List<DepartmentPeopleResult> found = new ArrayList<>();
        ZCCTDataHelper.searchUser("chen", MEMBER, 1, 20, new ZCCTDataHelper.Companion.ConcatSearchCallBack() {
            @Override
            public void resultData(DepartmentPeopleResult dptUser) {
                found.add(dptUser);
            }

            @Override
            public void faultResult() {
            }
        });
        await(found);
        assertEquals("Chen Gang", found.get(0).getData().getMeta().get(0).getRealname());

        final List<ContactDetailResult> me = new ArrayList<>();
        ZCCTDataHelper.getUserDetail(MEMBER, new ZCCTDataHelper.Companion.SearchUserDetailCallBack() {
            @Override
            public void resultData(ContactDetailResult detail) {
                me.add(detail);
            }

            @Override
            public void faultResult() {
            }
        });
        await(me);
        assertEquals("Wang Jianguo", me.get(0).getData().getMeta().getRealname());
        assertEquals(2, me.get(0).getData().getMeta().getDepartment().size());
    }

    /** Someone not in the directory gets no departments; a failed request reaches faultResult. */
    @Test
    public void outsidersAndFailuresGetNoDirectory() throws Exception {
        Collect outsider = new Collect();
        // A mobile that is not in the directory still gets an answer with state false in both
        // parts, not a fault.
        ZCCTDataHelper.getDepartmentData("", "13999999999", 1, 20, true, true, outsider);
        await(outsider.got);
        assertFalse(((DepartmentResult) outsider.got.get(0)[0]).isState());
        assertFalse(((DepartmentPeopleResult) outsider.got.get(0)[1]).isState());

        // With the server stopped the request cannot succeed, so faultResult is the only answer
        // expected.
        server.stop();
        Collect down = new Collect();
        ZCCTDataHelper.getDepartmentData("", MEMBER, 1, 20, true, true, down);
        await(down.got);
        assertEquals(0, down.got.get(0).length);
    }
}
