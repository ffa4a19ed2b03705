package com.renletor.app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.SoundPool
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.Intent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream

class QuizActivity : AppCompatActivity() {

    companion object {
        fun animateResultViewsEntry(activity: QuizActivity, title: TextView?, text: CharSequence?, card: View?, recyclerView: Button?, airlineText: View?, planeView: View?, lottieView: View?) = animateResultViews(activity, title, text, card, recyclerView, airlineText, planeView, lottieView)
        fun requestReview(activity: QuizActivity) {
            ReviewHelper.initiateReview(activity)
        }
        fun shareResultFromDialog(activity: QuizActivity, ticketView: View?, countryName: String) = activity.shareResultAsImage(ticketView, countryName)

        private fun animateResultViews(activity: QuizActivity, tvResultTitle: TextView?, result: CharSequence?, cardResult: View?, btnRestart: Button?, tvAirline: View?, ivPlane: View?, resultLottie: View?) {
            activity.playSound("result")
            tvResultTitle?.text = result
            if (activity.currentTheme == "NEO") {

                cardResult?.scaleX = 0.5f
                cardResult?.scaleY = 0.5f
                cardResult?.animate()?.alpha(1f)?.scaleX(1f)?.scaleY(1f)?.setDuration(800)?.setInterpolator(DecelerateInterpolator())?.start()
            } else {

                cardResult?.translationY = 500f
                cardResult?.animate()?.alpha(1f)?.translationY(0f)?.setDuration(1000)?.setInterpolator(DecelerateInterpolator())?.start()
            }
            // The start delays of 500, 700, 900 and 1100 ms make these views fade in one after
            // another, after the card has begun moving.
            btnRestart?.animate()?.alpha(1f)?.setStartDelay(500)?.setDuration(500)?.start()
            tvAirline?.animate()?.alpha(1f)?.setStartDelay(700)?.setDuration(500)?.start()
            ivPlane?.animate()?.alpha(1f)?.setStartDelay(900)?.setDuration(500)?.start()
            resultLottie?.animate()?.alpha(1f)?.setStartDelay(1100)?.setDuration(500)?.start()
        }
    }

    private var currentTheme = "Y2K"
    private var soundPool: SoundPool? = null

    private fun shareResultAsImage(ticketView: View?, countryName: String) {
        // Views report zero size before layout, and Bitmap.createBitmap throws on a zero width or
        // height, so sharing waits until the ticket has been measured.
        if (ticketView == null || ticketView.width == 0 || ticketView.height == 0) {
            Toast.makeText(this, "Подождите, билет еще не готов", Toast.LENGTH_SHORT).show()
            return
        }

        try {

            val bitmap = Bitmap.createBitmap(
                ticketView.width,
                ticketView.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)

            // The fill must come before ticketView.draw: the PNG keeps an alpha channel, so any
            // transparent parts of the ticket show this theme colour.
            if (currentTheme == "NEO") {
                canvas.drawColor(Color.parseColor("#0A0F11"))
            } else {
                canvas.drawColor(Color.WHITE)
            }

            ticketView.draw(canvas)

            val folder = File(cacheDir, "images")
            folder.mkdirs()
            // A fixed name means each share overwrites the previous image in the cache.
            val file = File(folder, "boarding_pass.png")
            val fos = FileOutputStream(file)
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()

            // FileProvider throws IllegalArgumentException when this authority or the file's
            // folder is not registered. The catch below turns that into a toast.
            val imageUri = FileProvider.getUriForFile(
                this,
                "com.renletor.app.fileprovider",
                file
            )

            val shareText = "🌍 Мой выбор — $countryName! ✈️\n" +
                    "А какой стиль отдыха выберешь ты? Узнай в приложении «СкороБуду»!\n\n" +
                    "📲 СКАЧАТЬ В RUSTORE:\n" +
                    "https://www.rustore.ru/catalog/app/com.renletor.travel"

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, imageUri)
                putExtra(Intent.EXTRA_TEXT, shareText)
                // Without this grant the receiving app cannot open the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(shareIntent, "Поделиться билетом"))

        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Ошибка при создании изображения: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    private fun isNetworkAvailable(): Boolean {
        // Any missing service, active network or capabilities counts as offline.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This frees the pool's native audio resources. Nulling it makes later playSound calls
        // skip the released pool.
        soundPool?.release()
        soundPool = null
    }

    /**
     * weight is a constructor property, so it takes part in equals and hashCode. The generated
     * equals compares the Array fields by identity, not by their contents.
     */
    private data class QuizQuestion(
        val text: String,
        val opt1: String,
        val plus1: Array<String>,
        val minus1: Array<String> = emptyArray(),
        val opt2: String,
        val plus2: Array<String>,
        val minus2: Array<String> = emptyArray(),
        val opt3: String,
        var weight: Int = 1
    ) {
        // Sets the weight and returns this question for chaining
        fun setWeight(w: Int): QuizQuestion {
            weight = w
            return this
        }
    }
}
