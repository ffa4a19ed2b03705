/*
 * Checks a remote JSON file for a newer build and, if there is one, offers to open its download
 * link. checkForUpdates fetches and parses the file on a background thread, compares its
 * versionCode with the installed one, and switches back to the UI thread to show the dialog. Any
 * error along the way is only printed.
 */
package com.renletor.app

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread
import org.json.JSONObject

object SelfUpdateManager {

    fun checkForUpdates(activity: Activity) {
        if ("https://storage.example/apk-bucket/update.json.txt" == "null") return
        
        thread {
            try {
                val url = URL("https://storage.example/apk-bucket/update.json.txt")
                val connection = url.openConnection() as HttpURLConnection
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                val json = JSONObject(response)
                    
                // getInt throws if versionCode is missing or can't be converted to an int. The
                // catch then handles it and no dialog appears.
                val latestVersionCode = json.getInt("versionCode")
                val currentVersionCode = activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode

                // Only a strictly higher remote code shows the dialog: remote 12 against installed
                // 11 shows it, while 11 against 11 does not.
                if (latestVersionCode > currentVersionCode) {
                    val downloadUrl = json.getString("apkUrl")
                    // apkUrl is required, while releaseNotes falls back to a default message when
                    // it is absent.
                    val notes = json.optString("releaseNotes", "Доступна новая версия приложения!")
                    activity.runOnUiThread {
                        // A screen closed before the answer has no window left for the dialog.
                        if (!activity.isFinishing && !activity.isDestroyed) showUpdateDialog(activity, downloadUrl, notes)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showUpdateDialog(activity: Activity, downloadUrl: String, notes: String) {
        AlertDialog.Builder(activity)
            .setTitle("Доступно обновление")
            .setMessage(notes)
            .setPositiveButton("Скачать") { _, _ ->
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(activity, "Ошибка открытия ссылки", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Позже", null)
            .show()
    }
}
