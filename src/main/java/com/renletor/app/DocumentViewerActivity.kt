/*
 * Shows a bundled HTML asset, named by the FILE_NAME extra, in a zoomable WebView, with the TITLE
 * extra as its heading.
 */
package com.renletor.app

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

class DocumentViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_viewer)

        val fileName = intent.getStringExtra("FILE_NAME")
        val title = intent.getStringExtra("TITLE")
        
        val docTitle = findViewById<TextView>(R.id.docTitle)
        val webView = findViewById<WebView>(R.id.webView)
        val btnBack = findViewById<ImageView>(R.id.btnBack)
        
        // Without a TITLE extra, the heading keeps whatever text the layout defines.
        if (title != null) {
            docTitle.text = title
        }
        
        btnBack.setOnClickListener { finish() }
        
        // Pinch zoom stays available, while displayZoomControls set to false hides the on-screen
        // zoom buttons.
        val webSettings: WebSettings = webView.settings
        webSettings.allowFileAccess = true
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        
        if (fileName != null) {
            webView.loadUrl("file:///android_asset/$fileName")
        }
    }
}
