/*
 * Shares a local file through the system chooser and works out its MIME type. On API 24 and above
 * the file is exposed as a FileProvider content URI with read permission, and the content resolver
 * supplies its type. Below that level a file URI is used, and getMimeType reads the type from
 * media metadata.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File

class FileShare {

    companion object {

        /**
         * @category 分享文件
         */
        fun shareFile(mActivity: Activity, file: File?) {
            // A null or missing file shows a toast instead of launching anything.
            if (file != null && file.exists()) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority is the package name plus ".fileProvider"; getUriForFile throws
                    // if no provider with that authority is declared.
                    val fileUri = FileProvider.getUriForFile(
                        mActivity,
                        "${mActivity.applicationContext.packageName}.fileProvider",
                        file
                    )
                    shareIntent.type = mActivity.contentResolver.getType(fileUri)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                    shareIntent.type = getMimeType(file.absolutePath)
                }
                shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                mActivity.startActivity(Intent.createChooser(shareIntent, file.name))
            } else {
                Toast.makeText(mActivity, "分享文件不存在", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * @category 获取分享文件类型
         */
        fun getMimeType(filePath: String?): String? {
            val mmr = MediaMetadataRetriever()
            var mime: String? = "*/*"
            return try {
                filePath?.let {
                    mmr.setDataSource(filePath)
                    mime = mmr.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_MIMETYPE
                    )
                }
                mime
            } catch (e: RuntimeException) {
                mime
            } finally {
                // The retriever is released whether the try returns normally or through the catch.
                mmr.release()
            }
        }
    }
}
