/*
 * Turns a list of local file paths into a group of per-file OSS upload tasks that share one
 * context and one config.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

import android.content.Context;

import com.dravator.xinhuasdk.ossUpload.task.Task;
import com.dravator.xinhuasdk.ossUpload.task.UploadGroupTask;

import java.util.ArrayList;
import java.util.List;

public class OssUploadGroupTask extends UploadGroupTask<OssUploadInfo> {

    private Context context;
    private List<String> fileLocalUrl;
    private OssConfig ossConfig;

    public OssUploadGroupTask(Context context, OssConfig ossConfig, List<String> fileLocalUrl) {
        this.context = context;
        this.ossConfig = ossConfig;
        this.fileLocalUrl = fileLocalUrl;
    }

    @Override
    public List<Task> provideTaskGroup() {

        // Stays null, not empty, when the context is missing or the path list is null or empty.
        List<Task> tasks = null;

        if (null != this.context && null != fileLocalUrl && fileLocalUrl.size() > 0) {

            tasks = new ArrayList<>();

            for (String localUrl : fileLocalUrl) {

                // One task per path, in list order, with duplicate paths giving duplicate tasks.
                OssFileUploadTask task = new OssFileUploadTask(context, ossConfig, localUrl);

                tasks.add(task);
            }

        }

        return tasks;
    }
}
