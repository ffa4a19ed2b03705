package com.renletor.app

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale

class QuizActivity : AppCompatActivity() {
    private var quizContentContainer: FrameLayout? = null

    private val countryScores = mutableMapOf<String, Int>()
    private var currentTheme: String? = null
    private var jokePoints = 0

    private fun showResult() {
        quizContentContainer?.removeAllViews()
        // Only the exact string "NEO" picks the neo layout. Null or any other theme gets the
        // classic one, and the same test decides the texts and the date format.
        val layoutId = if (currentTheme == "NEO") R.layout.view_quiz_result else R.layout.view_quiz_result_classic
        val resultView = layoutInflater.inflate(layoutId, quizContentContainer, false)
        quizContentContainer?.addView(resultView)
        
        val resultCard = resultView.findViewById<View>(R.id.resultCard)
        val headerText = resultView.findViewById<TextView>(R.id.tvResultHeader)
        val btnViewTours = resultView.findViewById<Button>(R.id.btnViewTours)
        val socialBlock = resultView.findViewById<View>(R.id.socialBlock)
        val shareLayout = resultView.findViewById<View>(R.id.shareLayout)
        val btnRestart = resultView.findViewById<View>(R.id.btnRestart)
        
        // Сначала всё скрываем
        resultCard?.alpha = 0f
        btnViewTours?.alpha = 0f
        socialBlock?.alpha = 0f
        shareLayout?.alpha = 0f
        btnRestart?.alpha = 0f
        
        // The header text from the layout is saved before the placeholder overwrites it, so the
        // delayed runnable can put it back.
        val originalText = headerText?.text
        headerText?.text = if (currentTheme == "NEO") "ГЕНЕРАЦИЯ ЦИФРОВОГО ДОПУСКА..." else "Печатаем ваш посадочный..."

        // Через 1500 мс возвращаем заголовок и показываем скрытые блоки
        val handler = Handler(Looper.getMainLooper())
        // The runnable runs on the main looper, as view changes require. The reveal takes 1500 ms
        // of delay plus a 500 ms fade, so all blocks are fully visible after about 2000 ms.
        handler.postDelayed({
            headerText?.text = originalText
            resultCard?.animate()?.alpha(1f)?.setDuration(500)?.start()
            btnViewTours?.animate()?.alpha(1f)?.setDuration(500)?.start()
            shareLayout?.animate()?.alpha(1f)?.setDuration(500)?.start()
            socialBlock?.animate()?.alpha(1f)?.setDuration(500)?.start()
            btnRestart?.animate()?.alpha(1f)?.setDuration(500)?.start()
        }, 1500)

        val countryResultText = resultView.findViewById<TextView>(R.id.tvCountryResult)
        val descText = resultView.findViewById<TextView>(R.id.tvDescription)
        val btnWhatsApp = resultView.findViewById<ImageButton>(R.id.btnWhatsApp)
        val btnTelegram = resultView.findViewById<ImageButton>(R.id.btnTelegram)
        val btnMax = resultView.findViewById<ImageButton>(R.id.btnMax)
        
        // Both vars are left unassigned here. Every branch below assigns both, and that is what
        // lets the click listeners read them. A new branch must set both too.
        var winnerName: String
        var finalLink: String

        // Three or more joke points override the country scores completely. The scores are never
        // read, and the main button dials a number instead of opening the tour page.
        if (jokePoints >= 3) {
            winnerName = "СРОЧНЫЙ ВЫЗОВ"
            finalLink = "https://travel-agency.example"
            btnViewTours?.text = if (currentTheme == "NEO") "ВЫЗВАТЬ МЕНЕДЖЕРА" else "Позвонить менеджеру"
            btnViewTours?.setOnClickListener {
                Toast.makeText(this, "Вызываем менеджера...", Toast.LENGTH_SHORT).show()
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+70000000000")))
            }
            descText.text = "Нам нужно срочно поговорить! Ваши желания выходят за рамки обычных алгоритмов."
        } else {
            // Собираем все страны с наибольшим счётом и случайно выбираем одну из них
            val winners = ArrayList<String>()
            var maxScore = -500
            for ((country, score) in countryScores) {
                if (score > maxScore) {
                    winners.clear()
                    winners.add(country)
                    maxScore = score
                } else if (score == maxScore) {
                    winners.add(country)
                }
            }
            // Shuffling before taking index 0 picks one of the tied countries at random, so the
            // same answers can give a different result on each run.
            Collections.shuffle(winners)
            val winnerKey = if (winners.isNotEmpty()) winners[0] else "TURKEY"
            
            val isNeo = currentTheme == "NEO"
            
            when (winnerKey) {
                "TURKEY" -> {
                    winnerName = "ТУРЦИЯ"
                    finalLink = "https://travel-agency.example/turkey"
                    descText.text = if (isNeo) "Индекс сервиса: ПРЕМИУМ. Достигнута идеальная синхронизация." 
                                    else "Классический отдых: идеальный сервис для всей семьи."
                }
                "EGYPT" -> {
                    winnerName = "ЕГИПЕТ"
                    finalLink = "https://travel-agency.example/egypt"
                    descText.text = if (isNeo) "Зафиксирован вечный солнечный цикл. Исторические монументы и водное биоразнообразие синхронизированы." 
                                    else "Вечное лето: Красное море и лучший дайвинг."
                }
                "THAILAND" -> {
                    winnerName = "ТАИЛАНД"
                    finalLink = "https://travel-agency.example/thailand"
                    descText.text = if (isNeo) "Тропический сенсорный ввод: ПИКОВЫЙ. Обнаружена экзотическая флора и потоки положительной энергии." 
                                    else "Тропический рай: белоснежные пляжи и море позитива."
                }
                "CHINA" -> {
                    winnerName = "КИТАЙ"
                    finalLink = "https://travel-agency.example/china"
                    descText.text = if (isNeo) "Установлено нейронное соединение. Обнаружены городские мегаструктуры и древнее наследие. Масштаб: МАКСИМАЛЬНЫЙ." 
                                    else "Масштаб и величие: от Великой стены до футуристичных мегаполисов."
                }
                "RUSSIA" -> {
                    winnerName = "РОССИЯ"
                    finalLink = "https://travel-agency.example/russia"
                    descText.text = if (isNeo) "Биометрический резонанс локализован. Обширные территории и разнообразные климатические зоны синхронизированы." 
                                    else "Родные просторы: от Красной Поляны до пляжей Крыма."
                }
                "ARMENIA" -> {
                    winnerName = "АРМЕНИЯ"
                    finalLink = "https://travel-agency.example/armenia"
                    descText.text = if (isNeo) "Целостность исторических данных: 100%. Солнечная энергия и каменная архитектура локализованы." 
                                    else "Страна солнца и камня: невероятное гостеприимство."
                }
                "UAE" -> {
                    winnerName = "ОАЭ"
                    finalLink = "https://travel-agency.example/uae"
                    descText.text = if (isNeo) "Футуристический комфорт: ИДЕНТИФИЦИРОВАНО. Высокотехнологичная инфраструктура и резонанс пустыни." 
                                    else "Футуристичный комфорт: небоскребы и лучшие аквапарки."
                }
                "SRI_LANKA" -> {
                    winnerName = "ШРИ-ЛАНКА"
                    finalLink = "https://travel-agency.example/sri_lanka"
                    descText.text = if (isNeo) "Сектор дикой природы синхронизирован. Древние артефакты и островная энергия локализованы." 
                                    else "Остров чая и океана: дикая природа и древние храмы."
                }
                "GEORGIA" -> {
                    winnerName = "ГРУЗИЯ"
                    finalLink = "https://travel-agency.example/georgia"
                    descText.text = if (isNeo) "Гастрономический протокол: ОПТИМАЛЬНО. Горный рельеф и индекс гостеприимства: 100%." 
                                    else "Гостеприимство, горы и легендарная кухня."
                }
                "VIETNAM" -> {
                    winnerName = "ВЬЕТНАМ"
                    finalLink = "https://travel-agency.example/vietnam"
                    descText.text = if (isNeo) "Атмосферное сканирование завершено. Идеальная влажность и береговая линия идентифицированы. Рекомендация: ВОСТОЧНЫЙ СЕКТОР." 
                                    else "Удивительный восток: живописные бухты и бесконечное лето."
                }
                "CYPRUS" -> {
                    winnerName = "КИПР"
                    finalLink = "https://travel-agency.example/cyprus"
                    descText.text = if (isNeo) "Протокол острова: АКТИВЕН. Средиземноморский климат и высокая резонансность гостеприимства." 
                                    else "Остров любви и солнца: чистейшие пляжи."
                }
                "GREECE" -> {
                    winnerName = "ГРЕЦИЯ"
                    finalLink = "https://travel-agency.example/greece"
                    descText.text = if (isNeo) "Обнаружен античный код. Прибрежная эстетика и историческая синхронизация завершены." 
                                    else "Колыбель цивилизации: уютные острова и лазурное море."
                }
                "FRANCE" -> {
                    winnerName = "ФРАНЦИЯ"
                    finalLink = "https://travel-agency.example/france"
                    descText.text = if (isNeo) "Протокол стиля: ВКЛЮЧЕН. Культурные артефакты и гастрономическое превосходство локализованы." 
                                    else "Романтика и изыск: от Эйфелевой башни до лавандовых полей."
                }
                "MALDIVES" -> {
                    winnerName = "МАЛЬДИВЫ"
                    finalLink = "https://travel-agency.example/maldives"
                    descText.text = if (isNeo) "Активирован режим глубокой изоляции. Океаническое спокойствие и протоколы приватности включены." 
                                    else "Уединенный рай: виллы на воде и полный релакс."
                }
                else -> {
                    winnerName = "ТУРЦИЯ"
                    finalLink = "https://travel-agency.example/turkey"
                    descText.text = if (isNeo) "Индекс сервиса: ПРЕМИУМ. Достигнута идеальная синхронизация." 
                                    else "Классический отдых: идеальный сервис для всей семьи."
                }
            }
            
            // Connectivity is checked at the moment of the click, not when the result is drawn.
            // The same holds for the three contact buttons.
            btnViewTours?.setOnClickListener {
                if (isNetworkAvailable()) {
                    val intent = Intent(this@QuizActivity, WebViewActivity::class.java).apply {
                        putExtra("URL", finalLink)
                    }
                    startActivity(intent)
                    // The activity is closed after the tour page is launched, so Back from that
                    // page does not come back to this result.
                    finish()
                } else {
                    Toast.makeText(this@QuizActivity, "Для просмотра туров нужен интернет", Toast.LENGTH_LONG).show()
                }
            }
        }
        
        // countryResultText is used without "?.", so both layouts must contain tvCountryResult.
        // descText in the branches above needs tvDescription in the same way.
        countryResultText.text = winnerName

        // Вставляем дату
        val dateValue = resultView.findViewById<TextView>(R.id.tvDateValue)
        // Neo shows numeric day, month, year and 24-hour time, with a literal "//" between date
        // and time. Classic uses Russian month names and a quoted literal "г." suffix.
        val dateFormat = if (currentTheme == "NEO") SimpleDateFormat("dd.MM.yyyy // HH:mm", Locale.US) 
                         else SimpleDateFormat("dd MMMM yyyy'г.'", Locale("ru"))
        dateValue?.text = dateFormat.format(Date())

        // Кнопки связи
        // 1. WhatsApp
        btnWhatsApp?.setOnClickListener {
            if (isNetworkAvailable()) {
                Toast.makeText(this@QuizActivity, "Открываем WhatsApp...", Toast.LENGTH_SHORT).show()
                val message = "Привет! Мой результат квиза: $winnerName. Помогите подобрать отель!"
                val url = "https://wa.me/70000000000?text=$message"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } else {
                Toast.makeText(this@QuizActivity, "Нет интернета для связи через WhatsApp", Toast.LENGTH_LONG).show()
            }
        }

        // 2. Telegram
        btnTelegram?.setOnClickListener {
            if (isNetworkAvailable()) {
                Toast.makeText(this@QuizActivity, "Открываем Telegram...", Toast.LENGTH_SHORT).show()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/70000000000")))
            } else {
                Toast.makeText(this@QuizActivity, "Нет интернета для связи через Telegram", Toast.LENGTH_LONG).show()
            }
        }

        // 3. MAX
        btnMax?.setOnClickListener {
            if (isNetworkAvailable()) {
                Toast.makeText(this@QuizActivity, "Переходим в MAX...", Toast.LENGTH_SHORT).show()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://max.ru/u/EXAMPLE_USER_ID")))
            } else {
                Toast.makeText(this@QuizActivity, "Нет интернета для перехода в MAX", Toast.LENGTH_LONG).show()
            }
        }

        // Кнопка рестарта
        btnRestart?.setOnClickListener { showChoiceScreen() }

        // Кнопка поделиться
        resultView.findViewById<android.view.View>(R.id.shareLayout)?.setOnClickListener {
            // Sharing does nothing when the layout has no resultCard, even though the share block
            // itself can be tapped.
            if (resultCard == null) return@setOnClickListener
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, "Мой результат квиза: $winnerName")
            }
            // The chooser is shown on every share, even if the user has a default app for
            // text/plain.
            startActivity(Intent.createChooser(shareIntent, "Поделиться"))
        }
    }


}
