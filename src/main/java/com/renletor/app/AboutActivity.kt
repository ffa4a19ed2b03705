/*
 * Builds an about screen where each button either starts an outside app through an implicit Intent
 * (dialer, mail, browser, or the store page via ReviewHelper) or opens a bundled HTML page in
 * DocumentViewerActivity. Buttons that need the network first call isNetworkAvailable, and when it
 * returns false they show a long toast instead. The dial button skips that check. Local documents
 * are passed as an asset file name and a title, in the FILE_NAME and TITLE extras that
 * DocumentViewerActivity reads.
 */
package com.renletor.app

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

class AboutActivity : AppCompatActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        
        // The check runs on every click rather than once at creation, so a connection lost after
        // the screen opened is still caught before leaving the app.
        findViewById<TextView>(R.id.btnRuStoreReview).setOnClickListener {
            if (isNetworkAvailable()) {
                Toast.makeText(this, "Переходим в RuStore...", Toast.LENGTH_SHORT).show()
                ReviewHelper.openRuStorePage(this)
            } else {
                Toast.makeText(this, "Нет интернет-соединения для оценки", Toast.LENGTH_LONG).show()
            }
        }
        
        // ACTION_DIAL only fills the number into the dialer without placing a call, so no call
        // permission is needed and no network check is made.
        findViewById<TextView>(R.id.btnPhone).setOnClickListener {
            Toast.makeText(this, "Вызываем номеронабиратель...", Toast.LENGTH_SHORT).show()
            // В телефоне всегда работает, интернет не нужен
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+70000000000")))
        }
        
        findViewById<TextView>(R.id.btnEmail).setOnClickListener {
            if (isNetworkAvailable()) {
                Toast.makeText(this, "Открываем почту...", Toast.LENGTH_SHORT).show()
                // If no installed app handles the mailto URI, startActivity throws
                // ActivityNotFoundException, and the catch turns that into a toast so the activity
                // keeps running.
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("mailto:info@travel-site.example")))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, "Почтовое приложение не найдено", Toast.LENGTH_LONG).show()
                }
            } else {
                Toast.makeText(this, "Нет интернета для отправки почты", Toast.LENGTH_LONG).show()
            }
        }
        
        findViewById<TextView>(R.id.btnWeb).setOnClickListener {
            if (isNetworkAvailable()) {
                Toast.makeText(this, "Открываем сайт...", Toast.LENGTH_SHORT).show()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://travel-site.example")))
            } else {
                Toast.makeText(this, "Сайт недоступен без интернета", Toast.LENGTH_LONG).show()
            }
        }
        
        // Реквизиты (локальный файл)
        findViewById<TextView>(R.id.btnRequisites).setOnClickListener {
            openDocument("rekvizity.html", "Реквизиты")
        }
        
        // Договор оферты (локальный файл)
        findViewById<TextView>(R.id.btnOffer).setOnClickListener {
            openDocument("oferta.html", "Договор оферты")
        }
        
        // Политика конфиденциальности (локальный файл)
        findViewById<TextView>(R.id.btnPrivacy).setOnClickListener {
            openDocument("privacy.html", "Политика конфиденциальности")
        }
        
        // Отзывы на Яндексе
        findViewById<TextView>(R.id.btnReviews).setOnClickListener {
            if (isNetworkAvailable()) {
                Toast.makeText(this, "Переходим к отзывам на Яндексе...", Toast.LENGTH_SHORT).show()
                startActivity(Intent(Intent.ACTION_VIEW, 
                    Uri.parse("https://yandex.ru/profile/000000000000?intent=reviews")))
            } else {
                Toast.makeText(this, "Нет интернета для просмотра отзывов", Toast.LENGTH_LONG).show()
            }
        }
        
        // Кнопка Назад
        findViewById<LinearLayout>(R.id.btnBack).setOnClickListener {
            // finish closes only this screen, returning to whichever activity started it.
            finish()
        }
    }
    
    /**
     * Проверка наличия интернет-соединения
     */
    private fun isNetworkAvailable(): Boolean {
        // Each lookup falls back to false as soon as it yields null: no connectivity service, no
        // active network, or no capabilities for that network.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        
        // NET_CAPABILITY_INTERNET means the network is meant to reach the internet, not that a
        // connection has been validated, so a true result can still be followed by a page or app
        // that fails to load.
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
    
    /**
     * Открыть локальный документ в DocumentViewerActivity
     */
    private fun openDocument(fileName: String, title: String) {
        // The extra keys FILE_NAME and TITLE must stay identical to the keys
        // DocumentViewerActivity passes to getStringExtra, or the viewer opens blank and untitled.
        val intent = Intent(this, DocumentViewerActivity::class.java)
        intent.putExtra("FILE_NAME", fileName)
        intent.putExtra("TITLE", title)
        startActivity(intent)
    }
}
