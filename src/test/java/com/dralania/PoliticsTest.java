package com.dralania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dralania.controller.IReplySubDataResult;
import com.dralania.controller.MyPoliticsListController;
import com.dralania.controller.PoliticsDetailListener;
import com.dralania.controller.PoliticsListController;
import com.dralania.controller.PoliticsListListener;
import com.dralania.model.detail.InteractionReplyContentDtoList;
import com.dralania.model.detail.PoliticsDetailResult;
import com.dralania.model.list.PoliticListListResult;
import com.dralania.model.list.PoliticsListItem;
import com.dralania.model.reply.ReplySubDataResult;
import com.ixnevex.reslib.util.DataInvokeUtil;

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

/** Government Q&A: the asker's own questions and the replies of one, from the back end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PoliticsTest {
    AppServer server;

    @Before
    public void setUp() throws Exception {
        DataInvokeUtil.initVariable(RuntimeEnvironment.getApplication());
        server = AppServer.start(0);
        DataInvokeUtil.ServerURL = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Shared by the other Q&A tests. Answers arrive as callbacks run by the main looper, so this
     * idles it every 10 ms for up to 10 seconds and fails with "no answer" on timeout. It returns
     * as soon as the list has any entry, so a list waited on twice must be emptied in between.
     */
    static void await(List<?> results) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertFalse("no answer", results.isEmpty());
    }

    @Test
    public void myQuestionsListsOnlyTheAskersQuestions() throws Exception {
        final List<Object> got = new ArrayList<>();
        // Of the two questions the full list holds, only one comes back here, on a single page.
        new MyPoliticsListController().getPoliticList("", 1, "", "2", new PoliticsListListener() {
            @Override
            public void getPoliticListResult(PoliticListListResult result) {
                got.add(result);
            }

            @Override
            public void getPoliticListError(String msg) {
                got.add(msg);
            }
        }, null, null);
        await(got);
        PoliticListListResult result = (PoliticListListResult) got.get(0);
        assertTrue(result.isState());
        List<PoliticsListItem> mine = result.getData().getMeta();
        assertEquals(1, mine.size());
        assertEquals("Smoke from the brick works", mine.get(0).getTitle());
        assertEquals(1, mine.get(0).getOperationStatus());
        assertEquals(1, result.getData().getPaging().getLastPage());
        // getOriginData keeps the raw reply next to the parsed fields.
        assertTrue(result.getOriginData().has("data"));
    }

    @Test
    public void repliesOfAQuestion() throws Exception {
        final List<ReplySubDataResult> got = new ArrayList<>();
        final List<Boolean> states = new ArrayList<>();
        // Replies of question "1". The callback passes a success flag along with the data, so
        // states alone shows when it answered.
        new com.dralania.controller.PoliticsReplyCtrl().getReplyList("1", "", "", new IReplySubDataResult() {
            @Override
            public void getReplySubDataResult(boolean state, ReplySubDataResult data) {
                states.add(state);
                got.add(data);
            }
        });
        await(states);
        assertTrue(states.get(0));
        List<InteractionReplyContentDtoList> replies = got.get(0).getData().getMeta();
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).getContent().startsWith("Line 6 is planned"));
    }

    /**
     * Results and error messages share one list, so await ends on either, and an error shows up as
     * a failed cast.
     */
    static PoliticsListListener collect(final List<Object> got) {
        return new PoliticsListListener() {
            @Override
            public void getPoliticListResult(PoliticListListResult result) {
                got.add(result);
            }

            @Override
            public void getPoliticListError(String msg) {
                got.add(msg);
            }
        };
    }

    @Test
    public void listQuestionsThenOpenOneWithItsReplies() throws Exception {
        PoliticsListController controller = new PoliticsListController();
        List<Object> all = new ArrayList<>();
        // With "pushTime", the brick-works question comes first of the two.
        controller.getPoliticList("", 1, "pushTime", null, collect(all), null, null);
        await(all);
        List<PoliticsListItem> questions = ((PoliticListListResult) all.get(0)).getData().getMeta();
        assertEquals(2, questions.size());
        assertEquals("Smoke from the brick works", questions.get(0).getTitle());

        // A title filter goes out only when it has text, and narrows the list.
        List<Object> found = new ArrayList<>();
        // A new list, so this await waits for the filtered reply and not the one already in all.
        controller.getPoliticList("", 1, "pushTime", null, collect(found), null, "line 6");
        await(found);
        List<PoliticsListItem> matching = ((PoliticListListResult) found.get(0)).getData().getMeta();
        assertEquals(1, matching.size());
        long id = matching.get(0).getId();

        final List<PoliticsDetailResult> detail = new ArrayList<>();
        controller.getDetail(id, new PoliticsDetailListener() {
            @Override
            public void getPoliticDetailResult(PoliticsDetailResult result) {
                detail.add(result);
            }

            @Override
            public void getPoliticDetailError(String msg) {
                throw new AssertionError(msg);
            }
        }, "", "");
        await(detail);
        // For the detail, getMeta holds one question, not a list.
        PoliticsListItem question = detail.get(0).getData().getMeta();
        assertEquals("When will line 6 open?", question.getTitle());
        assertEquals(2, question.getOperationStatus());
        assertEquals(1, question.getInteractionReplyDtoList().size());
        assertTrue(question.getInteractionReplyDtoList().get(0).getContent().startsWith("Line 6 is planned"));
        // the reply's follow-ups (none yet) as the detail page lists them
        assertTrue(question.getInteractionReplyDtoList().get(0).getReplyList().isEmpty());
    }
}
