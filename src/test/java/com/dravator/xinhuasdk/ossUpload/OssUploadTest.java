/*
 * Drives the upload manager and its bound task service end to end against a local OSS-style
 * server, recording every broadcast as a short string. setUp starts the server with bucket
 * "photos" and key pair id/secret, creates the service by hand and registers its binder with the
 * shadow application. Each test then calls executeUpload, hands the recorded start intent to
 * onStartCommand through startService, and polls the Recorder's events. Resumable tests hold the
 * server at a multipart part, so pause and resume can be issued while an upload is mid-flight.
 * tearDown unregisters the receiver and stops the server.
 */
package com.dravator.xinhuasdk.ossUpload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dravator.xinhuasdk.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dravator.xinhuasdk.ossUpload.broadcast.DefaultTaskReceiver;
import com.dravator.xinhuasdk.ossUpload.oss.OssResult;
import com.dravator.xinhuasdk.ossUpload.service.DefaultTaskService;
import com.dravator.xinhuasdk.ossUpload.task.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import ossstub.LocalOssServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInetAddresses.class)
public class OssUploadTest {

    private Activity activity;
    private LocalOssServer server;
    private DefaultTaskService service;
    /**
     * One Recorder per test instance; setUp registers it and tearDown unregisters it, so its lists
     * only ever hold the current test's events.
     */
    private final Recorder receiver = new Recorder();

    @Before
    public void setUp() throws IOException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = new LocalOssServer("photos").addKey("id", "secret").start();
        // Android creates and binds the service; under Robolectric the test does it.
        service = Robolectric.buildService(DefaultTaskService.class).create().get();
        ShadowApplication application = shadowOf(activity.getApplication());
        // With this mapping, a later bindService for DefaultTaskService connects to this same
        // instance, the one startService feeds intents to.
        application.setComponentNameAndServiceForBindService(
                new ComponentName(activity, DefaultTaskService.class), service.onBind(new Intent()));
        receiver.register(activity);
    }

    @After
    public void tearDown() {
        receiver.unregister(activity);
        server.stop();
    }

    @Test
    public void uploadsEachFileAndBroadcastsTheResults() throws Exception {
        File a = file("a.txt", 1000);
        File b = file("b.txt", 2000);
        // Task ids are taken from the builder's list in order, so a becomes "t1" and b becomes
        // "t2"; the expected event order below relies on that pairing.
        manager("secret", false).executeUpload(Arrays.asList(a.getPath(), b.getPath()));
        startService();

        // The test polls for the final broadcast rather than any result, because each-success
        // events arrive before all-complete.
        waitFor(() -> receiver.events.contains("all-complete 2"));
        assertArrayEquals(bytes(a), server.object("upload/a.txt"));
        assertArrayEquals(bytes(b), server.object("upload/b.txt"));
        // results is filled in the order onTaskEachSuccess ran, so index 1 is b's; its URL is
        // endpoint, then bucket, then object key.
        assertEquals(server.endpoint() + "/photos/upload/b.txt", receiver.results.get(1).getCompleteResultUrl());
        // finals() drops state and progress lines, leaving only per-task outcomes and the
        // completion count.
        assertEquals(Arrays.asList("each-success t1", "each-success t2", "all-complete 2"), receiver.finals());
    }

    @Test
    public void aResumableUploadPausesAndResumes() throws Exception {
        // 600 KiB is large enough for the resumable path to send it in parts, so holdPart(2) has a
        // second part to block on.
        File big = file("big.bin", 600 * 1024);
        // The latch withholds the server's answer to part 2 until counted down, keeping t1 running
        // while the page connects and pauses it.
        CountDownLatch part2 = server.holdPart(2);
        OssUploadServiceHelp help = connectWhileHeld(big.getPath());
        assertEquals("t1", help.getUnFinishTaskList().get(0).getTaskId());

        // Called on a running task, pauseOrResume pauses it; called again on the paused task it
        // resumes it, and both calls return true.
        assertTrue(help.pauseOrResume("t1"));
        // The part is released only after the pause was asked for, so the upload reaches a point
        // where the pause takes effect.
        part2.countDown();
        waitFor(() -> receiver.events.contains("each-pause t1"));
        assertEquals(Task.TASK_STATE_PAUSE, help.getUnFinishTaskList().get(0).getCurrentTaskState());

        assertTrue(help.pauseOrResume("t1"));
        waitFor(() -> receiver.events.contains("each-success t1"));
        assertArrayEquals(bytes(big), server.object("upload/big.bin"));
        // The resumed upload must have asked the server which parts it already holds under the
        // existing upload id.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("GET /upload/big.bin?uploadId=")));
        help.onDestroy();
    }

    @Test
    public void aTaskResumedBehindThePositionRunsInANewPassWithProgressFromZero() throws Exception {
        // t1 waits at its part 2; once t1 is paused the service moves on to t2.
        CountDownLatch first = server.holdPart(2);
        OssUploadServiceHelp help = connectWhileHeld(file("a.bin", 600 * 1024).getPath(), file("b.bin", 600 * 1024).getPath());

        // Armed before the pause, so the next upload to reach part 2, which is t2, stops there in
        // turn.
        CountDownLatch second = server.holdPart(2);
        assertTrue(help.pauseOrResume("t1"));
        first.countDown();
        // Waiting for t2 to run puts the resumed t1 behind the current position in the task list.
        waitFor(() -> receiver.events.contains("state t2 " + Task.TASK_STATE_RUNNING));
        assertTrue(help.pauseOrResume("t1"));
        second.countDown();
        waitFor(() -> receiver.events.contains("each-success t1"));

        // Events after t2 succeeds belong to the new pass carrying only t1; each progress value in
        // it must lie in 1..100, and at least one must be reported.
        List<String> newPass = receiver.events.subList(receiver.events.indexOf("each-success t2"), receiver.events.size());
        List<Integer> progress = new ArrayList<>();
        for (String event : newPass) {
            if (event.startsWith("all-progress ")) {
                // 13 is the length of the "all-progress " prefix, so only the number remains.
                progress.add(Integer.parseInt(event.substring(13)));
            }
        }
        assertTrue(progress.toString(), !progress.isEmpty() && progress.stream().allMatch(p -> p > 0 && p <= 100));
        assertArrayEquals(bytes(new File(activity.getCacheDir(), "a.bin")), server.object("upload/a.bin"));
        help.onDestroy();
    }

    @Test
    public void aPausedLastTaskStillEndsThePass() throws Exception {
        // Only t1, the 600 KiB file, reaches a part 2; the 10-byte b.txt is too small to need one.
        CountDownLatch part2 = server.holdPart(2);
        OssUploadServiceHelp help = connectWhileHeld(file("big.bin", 600 * 1024).getPath(), file("b.txt", 10).getPath());

        // t2 is paused before it ever starts; the pass must still end with all-complete counting
        // both tasks.
        assertTrue(help.pauseOrResume("t2"));
        part2.countDown();
        waitFor(() -> receiver.events.contains("all-complete 2"));
        assertTrue(receiver.events.contains("each-success t1"));
        // Null shows the paused t2 was never sent.
        assertNull(server.object("upload/b.txt"));
        help.onDestroy();
    }

    @Test
    public void eachUploadKeepsItsOwnEndpointAndReleasesItsEarlierConnection() throws Exception {
        LocalOssServer other = new LocalOssServer("photos").addKey("id", "secret").start();
        // The creator is asked per path: a non-empty answer selects the second server, an empty
        // one falls back to the fixed ossEndPoint.
        OssUploadManager manager = builder("secret", false)
                .ossEndPointValueCreator(path -> path.endsWith("a.txt") ? other.endpoint() : "").builder();
        manager.executeUpload(file("a.txt", 10).getPath());
        startService();
        // Waiting for the first result before the second executeUpload makes two separate runs,
        // each binding the service again.
        waitFor(() -> receiver.results.size() == 1);
        manager.executeUpload(file("b.txt", 20).getPath());
        startService();
        waitFor(() -> receiver.results.size() == 2);
        other.stop();

        assertEquals(other.endpoint() + "/photos/upload/a.txt", receiver.results.get(0).getCompleteResultUrl());
        assertEquals("an empty answer gives the fixed endpoint",
                server.endpoint() + "/photos/upload/b.txt", receiver.results.get(1).getCompleteResultUrl());
        assertArrayEquals(bytes(new File(activity.getCacheDir(), "b.txt")), server.object("upload/b.txt"));
        // Two runs but one bound connection left on the application: the earlier binding must have
        // been released.
        assertEquals(1, shadowOf(activity.getApplication()).getBoundServiceConnections().size());
    }

    @Test
    public void aRefusedUploadBroadcastsEachFailureThenAllComplete() throws Exception {
        // The local server refuses requests signed with the wrong secret, so the task fails
        // instead of storing anything.
        manager("wrong secret", false).executeUpload(file("a.txt", 10).getPath());
        startService();

        waitFor(() -> receiver.events.contains("all-complete 1"));
        // A failure still counts toward the completion broadcast, which reports one result.
        assertEquals(Arrays.asList("each-failure t1", "all-complete 1"), receiver.finals());
        assertNull(server.object("upload/a.txt"));
    }

    @Test
    public void theStsPathFetchesCredentialsBeforeThePut() throws Exception {
        File a = file("a.txt", 10);
        // No access id or key is given, only the server's STS URL, so credentials must be fetched
        // from it.
        OssUploadManager.newBuilder(activity).ossEndPoint(server.endpoint()).ossSTSAccessUrl(server.stsUrl())
                .ossBucketNameValueCreator(path -> "photos")
                .ossObjectKeyValueCreator(path -> "upload/" + new File(path).getName())
                .builder().executeUpload(a.getPath());
        startService();

        waitFor(() -> receiver.events.contains("all-complete 1"));
        assertArrayEquals(bytes(a), server.object("upload/a.txt"));
        // The exact request list shows the credential fetch came first and that a single PUT
        // carried the whole small file.
        assertEquals(Arrays.asList("GET /sts", "PUT /upload/a.txt"), server.requests());
    }

    @Test
    public void anEmptyPathListStartsNothing() {
        manager("secret", false).executeUpload(Collections.emptyList());
        // executeUpload returns without starting the service when there is no path.
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }

    private OssUploadManager manager(String secret, boolean resumable) {
        return builder(secret, resumable).builder();
    }

    /**
     * The test configuration shared by most tests: the local endpoint, key id "id" with the given
     * secret, task ids t1 then t2, bucket "photos", and object key "upload/" plus the file name.
     */
    private OssUploadManager.Builder builder(String secret, boolean resumable) {
        return OssUploadManager.newBuilder(activity).ossEndPoint(server.endpoint())
                .ossAccessId("id").ossAccessKey(secret).resumable(resumable)
                .taskIds(new ArrayList<>(Arrays.asList("t1", "t2")))
                .ossBucketNameValueCreator(path -> "photos")
                .ossObjectKeyValueCreator(path -> "upload/" + new File(path).getName());
    }

    /** Uploads the files resumably and, once the first waits at its held part, connects a page to the service. */
    private OssUploadServiceHelp connectWhileHeld(String... paths) throws InterruptedException {
        manager("secret", true).executeUpload(Arrays.asList(paths));
        startService();
        // An upload must have reached the held part before the page connects.
        assertTrue(server.awaitHeldPart(20));
        OssUploadServiceHelp help = new OssUploadServiceHelp(activity);
        help.connectService(DefaultTaskService.class);
        // Draining the main looper delivers the service connection, so getUnFinishTaskList can
        // read the service's tasks.
        shadowOf(Looper.getMainLooper()).idle();
        return help;
    }

    /** What Android does with the started intent, then the bound service connects. */
    private void startService() {
        // Robolectric records startService calls instead of running them, so the intent is taken
        // from the shadow and delivered by hand.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        service.onStartCommand(started, 0, 1);
        // Runs whatever onStartCommand posted to the main thread, such as broadcasts and bind
        // callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File file(String name, int size) throws IOException {
        byte[] data = new byte[size];
        // Seeding with the size makes the content fixed for a given size, so runs repeat exactly.
        new Random(size).nextBytes(data);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    private static byte[] bytes(File file) throws IOException {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }


    private static class Recorder extends DefaultTaskReceiver {
        /**
         * events is a synchronized list since waitFor reads it while callbacks append to it.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        final List<OssResult> results = new ArrayList<>();

        List<String> finals() {
            List<String> finals = new ArrayList<>();
            for (String event : events) {
                // A line counts as final unless it starts with "state" or mentions progress.
                if (!event.startsWith("state") && !event.contains("progress")) {
                    finals.add(event);
                }
            }
            return finals;
        }

        @Override
        public void onTaskEachSuccess(String taskId, OssResult result) {
            // Only successes add an OssResult, so results indexes follow success order, not task
            // order.
            results.add(result);
            events.add("each-success " + taskId);
        }

        @Override
        public void onTaskEachError(String taskId, OssResult result) {
            events.add("each-failure " + taskId);
        }

        @Override
        public void onTaskEachPause(String taskId, OssResult result) {
            events.add("each-pause " + taskId);
        }

        @Override
        public void onTaskStateChange(String taskId, int oldState, int currentState) {
            // The old state is not recorded; tests match on "state <id> <new state>".
            events.add("state " + taskId + " " + currentState);
        }

        @Override
        public void onTaskAllProgress(int progress) {
            events.add("all-progress " + progress);
        }

        @Override
        public void onTaskAllComplete(List<OssResult> results) {
            events.add("all-complete " + results.size());
        }
    }
}
