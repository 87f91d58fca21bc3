/*
 * Tests rich-text notes across the editor, viewer, local list and notes tab: writing, listing,
 * editing, deleting, offline handling and picture upload. Notes are written through
 * EditWebActivity by write(), read back from the server through AUMSManager.selNotationList in
 * notes(), and read from the local greenDAO table in row(). Screens opened on an existing note get
 * the extras that open() builds, the same ones the notes tab passes. Offline cases clear the
 * active network in the shadow ConnectivityManager, so the screens work from the local rows.
 */
package com.dalvavia.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvavia.remind.activity.EditWebActivity;
import com.dalvavia.remind.activity.EditWebListActivity;
import com.dalvavia.remind.activity.EditWebLookActivity;
import com.dalvavia.remind.activity.EditWebUpActivity;
import com.dalvavia.remind.bean.AddWebEditBean;
import com.dalvavia.remind.daobean.DaoEditWebListBean;
import com.dalvavia.remind.fragment.HomeTwoFragment;
import com.dalvavia.remind.greendao.DaoEditWebListBeanDao;
import com.dalvavia.remind.http.ACallback;
import com.dalvavia.remind.http.AUMSManager;
import com.dalvavia.remind.utils.DaoManager;
import com.dalvavia.remind.utils.sp.SpSetting;
import com.dalvavia.remind.view.RichEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * HTML written into every note that does not pass its own; with its tags removed, its plain
     * text is 买牛奶 两瓶.
     */
    private static final String HTML = "<p>买牛奶 <b>两瓶</b></p>";

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void newNoteIsListedInTheNotesTabAndOpensWithItsHtml() throws Exception {
        TestSupport.touristLogin();
        // nanoTime makes each title unique, so the check cannot match an older note.
        String title = "笔记" + System.nanoTime();
        write(title);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its list can be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeTwoFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.rcv_list);
        // The tab loads from the server asynchronously; a count of one means only the new note is
        // listed.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Robolectric does no layout pass on its own, so measure and layout create the row views
        // that getChildAt reads.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(title, ((TextView) list.getChildAt(0).findViewById(R.id.tx_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.linlay_item).performClick();

        // Tapping a row starts EditWebLookActivity, which must show the same title and the HTML
        // exactly as stored.
        Intent look = shadowOf(host).getNextStartedActivity();
        assertEquals(EditWebLookActivity.class.getName(), look.getComponent().getClassName());
        EditWebLookActivity screen = Robolectric.buildActivity(EditWebLookActivity.class, look).setup().get();
        assertEquals(title, ((EditText) screen.findViewById(R.id.edit_title)).getText().toString());
        assertEquals(HTML, ((RichEditor) screen.findViewById(R.id.re_main_editor)).getHtml());
    }

    @Test
    public void editedNoteKeepsItsHtmlAndSpeechInputNeedsVip() throws Exception {
        TestSupport.touristLogin();
        AddWebEditBean note = write("旧笔记" + System.nanoTime());

        // The editor loads the note into RichEditor asynchronously; a body tag in getHtml marks it
        // as loaded.
        EditWebUpActivity screen = Robolectric.buildActivity(EditWebUpActivity.class, open(EditWebUpActivity.class, note)).setup().get();
        RichEditor editor = screen.findViewById(R.id.re_main_editor);
        TestSupport.waitFor(() -> editor.getHtml().contains("<body>"));
        // For a tourist the speech button only shows the VIP toast, and no SpeechRecognizer is
        // created.
        screen.findViewById(R.id.button_image1).performClick();
        assertEquals("您还没有开通VIP，无法使用此功能！", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        String title = "新笔记" + System.nanoTime();
        ((EditText) screen.findViewById(R.id.edit_title)).setText(title);
        // Saving finishes the screen. The server copy then has the new title, the plain text, and
        // HTML that contains the original, checked with contains rather than equals.
        screen.findViewById(R.id.tv_main_preview).performClick();
        TestSupport.waitFor(screen::isFinishing);

        AddWebEditBean saved = notes().get(0);
        assertEquals(title, saved.getNoteTitle());
        assertTrue(saved.getNoteContextHtml(), saved.getNoteContextHtml().contains(HTML));
        assertEquals("买牛奶 两瓶", saved.getNoteContextText());
    }

    @Test
    public void noteDeletedFromTheViewerOrTheEditorIsGoneFromServerTableAndTab() throws Exception {
        TestSupport.touristLogin();
        write("甲" + System.nanoTime());
        write("乙" + System.nanoTime());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeTwoFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.rcv_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The server's list of both notes, read before any deletion, so each note can be opened
        // from its own entry.
        List<AddWebEditBean> two = notes();

        // The first note is deleted from the viewer. The tab drops to one row, the other note
        // remains, and one local row is left.
        delete(Robolectric.buildActivity(EditWebLookActivity.class, open(EditWebLookActivity.class, two.get(0))).setup().get());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(two.get(1).getId(), notes().get(0).getId());
        assertEquals(1, DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao().count());

        // The second note is deleted from the editor, and the tab hides its list once nothing is
        // left.
        delete(Robolectric.buildActivity(EditWebUpActivity.class, open(EditWebUpActivity.class, two.get(1))).setup().get());
        TestSupport.waitFor(() -> list.getVisibility() == View.GONE);
        assertTrue(notes().isEmpty());
    }

    @Test
    public void noteSavedWithoutLoginIsKeptLocallyAndListed() throws Exception {
        String title = "本地" + System.nanoTime();
        // With no login there is no id code, so write returns null; the list screen shows the one
        // local row.
        write(title);
        EditWebListActivity list = Robolectric.buildActivity(EditWebListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(title, ((TextView) rows.getChildAt(0).findViewById(R.id.tx_title)).getText().toString());
    }

    @Test
    public void offlineDeleteInTheLocalListKeepsAnotherNoteWithTheSameContent() throws Exception {
        TestSupport.touristLogin();
        write("甲" + System.nanoTime());
        write("乙" + System.nanoTime());
        // Clearing the active network makes the list work offline. Both notes have the same HTML,
        // and deleting the first row must leave exactly one local row.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        RecyclerView rows = Robolectric.buildActivity(EditWebListActivity.class).setup().get().findViewById(R.id.rcv_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).findViewById(R.id.txt_delete).performClick();
        assertEquals(1, DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao().count());
    }

    @Test
    public void viewerSavesTheUploadedPictureIntoTheStoredNote() throws Exception {
        TestSupport.touristLogin();
        // A local picture file that saving has to upload.
        String picture = picture();
        AddWebEditBean note = write("看" + System.nanoTime(), pictures(picture));
        EditWebLookActivity screen = Robolectric.buildActivity(EditWebLookActivity.class, open(EditWebLookActivity.class, note)).setup().get();
        // Saving in the viewer uploads the local picture; afterwards the stored HTML refers to a
        // path under /remind/ and no longer to the local file.
        screen.findViewById(R.id.tv_main_preview).performClick();
        TestSupport.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // row re-reads the local table, so this checks the local copy, not the server's.
        String html = row(note.getId()).getNoteContextHtml();
        assertTrue(html, html.contains("/remind/") && !html.contains(picture));
    }

    @Test
    public void editorOpensANoteWhoseRemotePictureFailsKeepsItsRowAndSavesTheUpload() throws Exception {
        TestSupport.touristLogin();
        String picture = picture();
        AddWebEditBean note = write("改" + System.nanoTime(), pictures(picture));
        EditWebUpActivity screen = Robolectric.buildActivity(EditWebUpActivity.class, open(EditWebUpActivity.class, note)).setup().get();
        // The opening dialog closes even though the remote picture cannot be fetched, and the
        // local row keeps its creation time.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(note.getCreateTime(), row(note.getId()).getCreateTime());
        screen.findViewById(R.id.tv_main_preview).performClick();
        TestSupport.waitFor(screen::isFinishing);
        // After saving, the server and local HTML are identical, and both hold the uploaded path
        // in place of the local file.
        String html = notes().get(0).getNoteContextHtml();
        assertTrue(html, html.contains("/remind/") && !html.contains(picture));
        assertEquals(html, row(note.getId()).getNoteContextHtml());
    }

    @Test
    public void failedUploadIsReportedAndNothingSaved() throws Exception {
        TestSupport.touristLogin();
        // The picture path has no file behind it, so its upload cannot succeed.
        AddWebEditBean note = write("败" + System.nanoTime(), "<p>x</p><img src=\"/gone/a.jpg\" alt=\"/gone/a.jpg\">");
        EditWebUpActivity screen = Robolectric.buildActivity(EditWebUpActivity.class, open(EditWebUpActivity.class, note)).setup().get();
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.tv_main_preview).performClick();
        // String.valueOf guards against a null toast text while waiting; after the failure the
        // screen stays open.
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传失败"));
        assertFalse(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void colourPanelOpensToItsOwnHeight() throws Exception {
        // Opened with only the id extra "0", so no stored note is involved.
        EditWebUpActivity screen = Robolectric.buildActivity(EditWebUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditWebUpActivity.class).putExtra("id", "0")).setup().get();
        screen.findViewById(R.id.button_text_color).performClick();
        // Idling the main looper for two seconds lets posted and delayed work run, so the panel
        // reaches its final height; at xhdpi, with density 2, 80 pixels is 40 dp.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(80, screen.findViewById(R.id.ll_main_color).getLayoutParams().height);
    }

    @Test
    public void offlineTheTabListsTheLocalNotesAndDeletesOnlyTheTappedOne() throws Exception {
        TestSupport.touristLogin();
        write("甲" + System.nanoTime());
        write("乙" + System.nanoTime());
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(null);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeTwoFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.rcv_list);
        // With no active network the tab shows both local notes at once, with no wait.
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Deleting the first row removes it from the adapter and the table, leaving the other note
        // with the same content.
        list.getChildAt(0).findViewById(R.id.image_del).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao().count());
    }

    /** A local picture file; returns its path. */
    private static String picture() throws Exception {
        // A 2048-byte file with a .jpg name in the default temp directory.
        File file = File.createTempFile("pic", ".jpg");
        Files.write(file.toPath(), new byte[2048]);
        return file.getPath();
    }

    /** A note's html with a remote picture that cannot be fetched and the local picture. */
    private static String pictures(String local) {
        return "<p>图</p><img src=\"https://127.0.0.1:1/a.jpg\" alt=\"https://127.0.0.1:1/a.jpg\"><img src=\"" + local + "\" alt=\"" + local + "\">";
    }

    /** The stored local row of the note, read from the database. */
    private static DaoEditWebListBean row(int id) {
        DaoEditWebListBeanDao dao = DaoManager.getInstance().getDaoSession().getDaoEditWebListBeanDao();
        // detachAll clears greenDAO's identity scope, so load reads the row from the database
        // instead of returning a cached entity.
        dao.detachAll();
        return dao.load((long) id);
    }

    /** Writes a note in EditWebActivity as the user does and returns what the server then holds. */
    private AddWebEditBean write(String title) throws Exception {
        return write(title, HTML);
    }

    private AddWebEditBean write(String title, String html) throws Exception {
        EditWebActivity screen = Robolectric.buildActivity(EditWebActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_title)).setText(title);
        ((RichEditor) screen.findViewById(R.id.re_main_editor)).setHtml(html);
        // Clicking linlay_right and waiting for the screen to finish lets the save complete before
        // the server is read.
        screen.findViewById(R.id.linlay_right).performClick();
        TestSupport.waitFor(screen::isFinishing);
        // With no stored id code null is returned; otherwise the first entry of the server list is
        // taken as the note just written.
        return android.text.TextUtils.isEmpty(SpSetting.getIdCode(screen)) ? null : notes().get(0);
    }

    /** Opens a note's screen with the extras that the notes tab gives it. */
    private static Intent open(Class<?> screen, AddWebEditBean note) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("title", note.getNoteTitle()).putExtra("filesize", note.getNoteSize())
                .putExtra("id", String.valueOf(note.getId())).putExtra("html", note.getNoteContextHtml());
    }

    /** Deletes the note from its screen's top-right control, confirmed. */
    private static void delete(Activity screen) throws Exception {
        screen.findViewById(R.id.linlay_right).performClick();
        // The delete asks for confirmation; its button is found by the text 确定.
        TestSupport.button(ShadowDialog.getLatestDialog(), "确定").performClick();
        TestSupport.waitFor(screen::isFinishing);
    }

    private List<AddWebEditBean> notes() throws Exception {
        AtomicReference<List<AddWebEditBean>> notes = new AtomicReference<>();
        AUMSManager.getInstance().selNotationList(SpSetting.getIdCode(RuntimeEnvironment.getApplication()),
                new ACallback<List<AddWebEditBean>>() {
                    @Override
                    public void onSuccess(List<AddWebEditBean> data) {
                        notes.set(data);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A server error is raised as an AssertionError from the callback; on
                        // success the list is held until the wait below sees it.
                        throw new AssertionError(message);
                    }
                });
        TestSupport.waitFor(() -> notes.get() != null);
        return notes.get();
    }
}
