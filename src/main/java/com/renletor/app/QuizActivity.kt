/*
 * Runs a two-theme travel-style quiz and turns the answers into one destination. A theme is chosen
 * on a Compose screen. A random set of up to six questions is drawn, and each answer adds or
 * subtracts a weighted score for a fixed set of country keys. After the last question, or an early
 * finish, a timed loading screen leads to a result screen that shows the top-scoring country or a
 * special outcome for joke answers. Almost every step reads the shared fields currentTheme,
 * activeQuestions, countryScores and jokePoints, so startQuiz must run before any question is
 * shown.
 */
package com.renletor.app

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.AudioAttributes
import android.media.SoundPool
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * Only one screen lives in quizContentContainer at a time: the theme choice, a question, the
 * loading screen or the result. Each step clears the container and inflates its own layout,
 * picking a NEO or classic variant from currentTheme.
 */
class QuizActivity : AppCompatActivity() {

    /**
     * Gives outside code access to this activity's private members. A companion object may touch
     * the outer class's private members, so these functions can reach playSound, currentTheme and
     * shareResultAsImage on the given instance.
     */
    companion object {
        /**
         * Public entry point that forwards every argument unchanged to the private
         * animateResultViews.
         */
        fun animateResultViewsEntry(activity: QuizActivity, headerText: TextView?, originalText: CharSequence?, resultCard: View?, btnViewTours: Button?, shareLayout: View?, socialBlock: View?, btnRestart: View?) = animateResultViews(activity, headerText, originalText, resultCard, btnViewTours, shareLayout, socialBlock, btnRestart)
        /**
         * Hands the activity to ReviewHelper.initiateReview and adds no logic of its own.
         */
        fun requestReview(activity: QuizActivity) {
            ReviewHelper.initiateReview(activity)
        }
        /**
         * Lets code outside the class trigger the private image share for a ticket view. All null
         * and size checks happen inside shareResultAsImage.
         */
        fun shareResultFromDialog(activity: QuizActivity, ticketView: View?, countryName: String) = activity.shareResultAsImage(ticketView, countryName)

        /**
         * Reveals the result screen once the placeholder header has been shown. It plays the
         * result sound and puts back the real header text, then fades in views that showResult set
         * to alpha 0. Every view is nullable, so a layout without one of them skips that
         * animation.
         */
        private fun animateResultViews(activity: QuizActivity, headerText: TextView?, originalText: CharSequence?, resultCard: View?, btnViewTours: Button?, shareLayout: View?, socialBlock: View?, btnRestart: View?) {
            activity.playSound("result")
            headerText?.text = originalText
            // NEO grows the card from half size to full size in 800 ms. Classic slides it up from
            // 500 px below its place over 1000 ms. Both fade it from 0 to 1.
            if (activity.currentTheme == "NEO") {

                resultCard?.scaleX = 0.5f
                resultCard?.scaleY = 0.5f
                resultCard?.animate()?.alpha(1f)?.scaleX(1f)?.scaleY(1f)?.setDuration(800)?.setInterpolator(DecelerateInterpolator())?.start()
            } else {

                resultCard?.translationY = 500f
                resultCard?.animate()?.alpha(1f)?.translationY(0f)?.setDuration(1000)?.setInterpolator(DecelerateInterpolator())?.start()
            }
            // Starts are staggered by 200 ms and each fade lasts 500 ms, so the buttons appear in
            // this order from 500 ms to 1600 ms after the reveal begins.
            btnViewTours?.animate()?.alpha(1f)?.setStartDelay(500)?.setDuration(500)?.start()
            shareLayout?.animate()?.alpha(1f)?.setStartDelay(700)?.setDuration(500)?.start()
            socialBlock?.animate()?.alpha(1f)?.setStartDelay(900)?.setDuration(500)?.start()
            btnRestart?.animate()?.alpha(1f)?.setStartDelay(1100)?.setDuration(500)?.start()
        }
    }

    /**
     * Host for the current screen. Each screen method returns early when it is null.
     */
    private var quizContentContainer: FrameLayout? = null
    private var btnToggleSound: ImageButton? = null
    /**
     * Two stacked backgrounds that take turns being the visible one, so one can fade out while the
     * other fades in.
     */
    private lateinit var ivBg1: ImageView
    private lateinit var ivBg2: ImageView
    /**
     * Created in initSoundPool and released and set to null in onDestroy. Every use goes through a
     * safe call, so a null pool means silence.
     */
    private var soundPool: SoundPool? = null
    /**
     * Toggled by the sound button. Only playSound reads it, so muting stops future sounds but not
     * one already playing.
     */
    private var isSoundEnabled = true
    /**
     * Index into activeQuestions of the question on screen. handleAnswer uses it to score the
     * answer and to decide between the next question and the loading screen.
     */
    private var currentQuestionIndex = 0
    /**
     * Holds the theme string passed by the choice screen. Only the value "NEO" is checked; any
     * other value, including null, gives the classic layouts, phrases and animations.
     */
    private var currentTheme: String? = null 
    
    // Бэкграунды
    private val bgIndices = mutableListOf<Int>()

    /**
     * Maps the keys "click", "transition" and "result" to SoundPool sample ids. A value of 0 means
     * loading gave no id, and playSound skips it.
     */
    private val sounds = mutableMapOf<String, Int>()
    /**
     * Running total for each country key. initScores seeds it so addPoint can ignore keys it does
     * not know. Its insertion order is also the order showResult walks through when looking for
     * ties.
     */
    private val countryScores = mutableMapOf<String, Int>()
    /**
     * Counts answers on the third, joke option. Three or more of them replace the country result
     * with the call-the-manager outcome in showResult.
     */
    private var jokePoints = 0

    // Фразы для загрузки (НЕЙРО)
    private val neoLoadingPhrases = arrayOf(
        "ИНИЦИАЛИЗАЦИЯ НЕЙРОСЕТИ...",
        "СИНХРОНИЗАЦИЯ СО СПУТНИКАМИ...",
        "МАСШТАБИРОВАНИЕ ГОРИЗОНТОВ...",
        "ДЕШИФРОВКА ДАННЫХ...",
        "АНАЛИЗ БИОМЕТРИЧЕСКОГО РЕЗОНАНСА...",
        "ВЫЧИСЛЕНИЕ ИНДЕКСА СЧАСТЬЯ...",
        "СКАНИРОВАНИЕ ТЕРМИНАЛОВ...",
        "ОПТИМИЗАЦИЯ ВЕКТОРА...",
        "СИНТЕЗ РЕАЛЬНОСТИ...",
        "ПОДКЛЮЧЕНИЕ К СЕРВЕРАМ...",
        "ПРОВЕРКА ТОПЛИВА...",
        "КАЛИБРОВКА КОМФОРТА...",
        "ЗАГРУЗКА ПАНОРАМ...",
        "ГЕНЕРАЦИЯ ТАЛОНА...",
        "ДОСТУП РАЗРЕШЕН..."
    )

    // Фразы для загрузки (КЛАССИКА)
    private val classicLoadingPhrases = arrayOf(
        "Прислушиваемся к сердцу...",
        "Сверяем маршрут по звездам...",
        "Ищем место силы...",
        "Ловим теплый ветер...",
        "Подбираем оттенок заката...",
        "Слушаем шум прибоя...",
        "Раскрываем старую карту...",
        "Складываем пазл вдохновения...",
        "Выбираем мягкий песок...",
        "Готовим утренний кофе...",
        "Вспоминаем ароматы города...",
        "Рисуем картину дня...",
        "Ожидаем момента...",
        "Находим тихую гавань...",
        "Создаем историю..."
    )
    /**
     * The questions for the current run, in the order they are shown, filled again by
     * loadQuestionBank on each startQuiz.
     */
    private val activeQuestions = mutableListOf<QuizQuestion>()

    /**
     * The order matters. The layout must be set before the views are looked up. The sound pool
     * must exist before any screen can play a sound. The choice screen comes last because it is
     * the first step of the flow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz)

        // Hides the system bars before any content is added to the layout.
        makeFullScreen()

        quizContentContainer = findViewById(R.id.quizContentContainer)
        btnToggleSound = findViewById(R.id.btnToggleSound)
        ivBg1 = findViewById(R.id.ivQuizBg1)
        ivBg2 = findViewById(R.id.ivQuizBg2)

        // Closing ends the activity at once from any screen. Pending delayed posts from the
        // loading or result screens are not removed here.
        findViewById<ImageButton>(R.id.btnCloseQuiz).setOnClickListener { finish() }

        // Flips the flag and updates the icon right away. The choice is kept only in memory, so it
        // resets to on each time the activity is created.
        btnToggleSound?.setOnClickListener {
            isSoundEnabled = !isSoundEnabled
            updateSoundIcon()
        }

        // Runs before showChoiceScreen, so the sound keys already exist by the time any screen
        // calls playSound.
        initSoundPool()

        showChoiceScreen()
    }
    
    /**
     * Uses sonification attributes, the audio category meant for short interface sounds. Up to
     * five sounds can overlap, which covers quick taps during animations.
     */
    private fun initSoundPool() {
        val attrs = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
        soundPool = SoundPool.Builder().setMaxStreams(5).setAudioAttributes(attrs).build()
        // SoundPool.load returns a sample id. The elvis fallback of 0 only applies when the pool
        // is null, and playSound treats 0 as "not available".
        sounds["click"] = soundPool?.load(this, R.raw.quiz_click, 1) ?: 0
        sounds["transition"] = soundPool?.load(this, R.raw.quiz_transition, 1) ?: 0
        sounds["result"] = soundPool?.load(this, R.raw.quiz_result, 1) ?: 0
    }

    /**
     * Plays a named sound at full volume on both channels, at priority 0, with no loop and normal
     * speed. It does nothing when sound is off, the name is unknown or the id is 0.
     */
    private fun playSound(name: String) {
        if (isSoundEnabled && sounds.containsKey(name)) sounds[name]?.let { if (it != 0) soundPool?.play(it, 1f, 1f, 0, 0, 1f) }
    }

    /**
     * On API 30 and newer, the status and navigation bars are hidden through
     * WindowInsetsController, and a swipe shows them for a moment. Older versions fall back to the
     * deprecated full-screen window flag.
     */
    private fun makeFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) window.insetsController?.apply { hide(WindowInsets.Type.statusBars() or
                    WindowInsets.Type.navigationBars()); systemBarsBehavior =
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE }
        else @Suppress("DEPRECATION") window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * The icon and its transparency both follow isSoundEnabled. The muted state is drawn at 60
     * percent alpha.
     */
    private fun updateSoundIcon() {
        btnToggleSound?.setImageResource(if (isSoundEnabled) R.drawable.ic_volume_up else R.drawable.ic_volume_off)
        btnToggleSound?.alpha = if (isSoundEnabled) 1.0f else 0.6f
    }

    // ==================== ЭКРАНЫ ====================
    
    private fun showChoiceScreen() {
        // Restart also comes back here, so the container is cleared first to drop the result
        // screen.
        val container = quizContentContainer ?: return
        container.removeAllViews()
        val quizView = ComposeView(this)
        container.addView(quizView)
        // QuizChoiceBridge puts its content into the ComposeView and calls the lambda with the
        // chosen theme string. That call is the only way a quiz run starts.
        QuizChoiceBridge.setContent(quizView) { theme ->
            startQuiz(theme)
        }
    }

    /**
     * Resets the state for a new run. Scores are set to zero and the question bank is drawn again,
     * then the background order is shuffled, and only after that is question 0 shown.
     */
    private fun startQuiz(theme: String) {
        currentTheme = theme
        initScores()
        loadQuestionBank(theme)
        
        // Builds the background order for the run. For NEO that is the numbers 1 to 12, for
        // classic 1 to 11, shuffled. updateBackground then takes one per question.
        bgIndices.clear()
        val maxBgs = if (theme == "NEO") 12 else 11
        for (i in 1..maxBgs) bgIndices.add(i)
        bgIndices.shuffle()

        // showQuestion reads activeQuestions[0], so this call needs the bank loaded first.
        showQuestion(0)
    }

    /**
     * Puts every known country key back to zero and clears the joke count. Scores for a key not
     * listed here are dropped by addPoint.
     */
    private fun initScores() {
        countryScores.clear()
        // These 14 keys are the only ones that can win. The when block in showResult has a branch
        // for each of them.
        val codes = arrayOf("TURKEY", "EGYPT", "THAILAND", "MALDIVES", "RUSSIA", "GEORGIA", "UAE", "SRI_LANKA", "VIETNAM", "CHINA", "ARMENIA", "CYPRUS", "GREECE", "FRANCE")
        codes.forEach { countryScores[it] = 0 }
        jokePoints = 0
    }

    /**
     * Builds the full bank for the theme, then keeps a random subset for the run. Each
     * QuizQuestion is given, in this order: the question text, option 1 with its plus and minus
     * key arrays, option 2 with its plus and minus key arrays, and the third option, which has no
     * arrays.
     */
    private fun loadQuestionBank(theme: String) {
        activeQuestions.clear()
        val bank = mutableListOf<QuizQuestion>()

        if (theme == "NEO") {
            // setWeight(5) makes each country in this question count five times as much. Choosing
            // option 1 adds 5 each to CHINA, VIETNAM and THAILAND and subtracts 5 each from UAE,
            // TURKEY, EGYPT and RUSSIA.
            bank.add(QuizQuestion("СЕНСОРНЫЙ КОД", "ПАЛОЧКИ И ЗМЕИ", arrayOf("CHINA", "VIETNAM", "THAILAND"), arrayOf("UAE", "TURKEY", "EGYPT", "RUSSIA"), "ВИНО И ХИНКАЛИ", arrayOf("GEORGIA", "ARMENIA", "FRANCE"), arrayOf("CHINA", "VIETNAM", "MALDIVES"), "ПИЩА БОГОВ").setWeight(5))

            bank.add(QuizQuestion("ТЕРМИЧЕСКИЙ ПРОТОКОЛ", "РАСКАЛЕННЫЕ ПЕСКИ", arrayOf("EGYPT", "UAE", "TURKEY"), arrayOf("RUSSIA", "GEORGIA", "CHINA"), "КРИО-КАМЕРА (ХОЛОД)", arrayOf("RUSSIA", "GEORGIA"), arrayOf("UAE", "EGYPT", "THAILAND"), "ЛЕД В БОКАЛЕ").setWeight(3))

            bank.add(QuizQuestion("ГЕО-ЛОКАЦИЯ", "ПЕСЧАНЫЕ ДЮНЫ", arrayOf("UAE", "EGYPT"), arrayOf("THAILAND", "CHINA"), "ГОРЫ АВАТАРА", arrayOf("CHINA", "THAILAND", "VIETNAM"), arrayOf("UAE", "TURKEY"), "МЕСТО ПОД ОДЕЯЛОМ").setWeight(4))

            // No setWeight call here, so the weight stays at the default of 1.
            bank.add(QuizQuestion("ТРАНСПОРТНЫЙ УЗЕЛ", "ПУСТЫННЫЙ БАГГИ", arrayOf("UAE", "EGYPT", "TURKEY"), arrayOf("FRANCE", "MALDIVES"), "ЭКО-ПЛОТ", arrayOf("THAILAND", "VIETNAM", "SRI_LANKA"), arrayOf("UAE", "CHINA"), "ТЕЛЕПОРТАЦИЯ В БАР"))

            bank.add(QuizQuestion("ВОДНЫЙ МОДУЛЬ", "ПЛАЗМЕННАЯ ЯХТА", arrayOf("UAE", "CYPRUS", "GREECE", "FRANCE"), arrayOf("RUSSIA", "GEORGIA"), "ПОДВОДНАЯ КАПСУЛА", arrayOf("MALDIVES", "EGYPT", "THAILAND"), arrayOf("TURKEY", "UAE"), "ВАННА С ПЕНОЙ"))

            bank.add(QuizQuestion("ВИЗУАЛЬНЫЙ ПАКЕТ", "ФОНАРИКИ И ХРАМЫ", arrayOf("CHINA", "THAILAND", "VIETNAM"), arrayOf("RUSSIA", "GEORGIA", "FRANCE"), "ГОРЫ И СНЕГ", arrayOf("RUSSIA", "GEORGIA", "ARMENIA"), arrayOf("MALDIVES", "UAE", "EGYPT"), "ГДЕ Я?").setWeight(3))

            bank.add(QuizQuestion("ЧАСТОТА РЕЗОНАНСА", "0.5 Hz: ГИБЕРНАЦИЯ", arrayOf("MALDIVES", "SRI_LANKA", "FRANCE"), arrayOf("UAE", "CHINA"), "500 Hz: ДРАЙВ", arrayOf("CHINA", "UAE", "THAILAND"), arrayOf("MALDIVES", "RUSSIA"), "ERROR 404"))

            bank.add(QuizQuestion("КОНФИГУРАЦИЯ ЭКИПАЖА", "ОДИНОЧНЫЙ МОДУЛЬ", arrayOf("MALDIVES", "FRANCE", "CHINA"), arrayOf("TURKEY", "EGYPT"), "СЕМЕЙНЫЙ КЛАСТЕР", arrayOf("TURKEY", "EGYPT", "RUSSIA", "UAE"), arrayOf("CHINA", "MALDIVES"), "ЭКИПАЖ ПРИЗРАКОВ"))

            bank.add(QuizQuestion("ДИСТАНЦИЯ ПРЫЖКА", "МЕЖГАЛАКТИЧЕСКИЙ (7+Ч)", arrayOf("THAILAND", "MALDIVES", "CHINA", "VIETNAM", "SRI_LANKA"), arrayOf("TURKEY", "RUSSIA"), "ОРБИТАЛЬНЫЙ (ДО 5Ч)", arrayOf("TURKEY", "EGYPT", "GEORGIA", "UAE", "CYPRUS"), arrayOf("CHINA", "THAILAND"), "ТЕЛЕПОРТ В БАР"))

            bank.add(QuizQuestion("НЕЙРО-ИНТЕРФЕЙС", "ДЗЕН-ПОТОК", arrayOf("THAILAND", "SRI_LANKA"), arrayOf("CHINA", "UAE"), "ИНФО-ШТОРМ", arrayOf("CHINA", "UAE", "FRANCE"), arrayOf("MALDIVES", "GEORGIA"), "ЗАВИС НА ЗАГРУЗКЕ"))

            bank.add(QuizQuestion("ПРОТОКОЛ СВЯЗИ", "WI-FI 7G ВЕЗДЕ", arrayOf("CHINA", "UAE", "TURKEY"), arrayOf("GEORGIA", "SRI_LANKA"), "OFFLINE DETOX", arrayOf("MALDIVES", "SRI_LANKA", "GEORGIA"), arrayOf("UAE", "CHINA"), "СВЯЗЬ С КОСМОСОМ"))

            bank.add(QuizQuestion("ТИП ЭНЕРГИИ", "СОЛНЕЧНЫЕ ПАНЕЛИ", arrayOf("EGYPT", "UAE", "CYPRUS"), arrayOf("RUSSIA", "GEORGIA"), "ГОРЯЧИЕ ИСТОЧНИКИ", arrayOf("RUSSIA", "GEORGIA", "GREECE"), arrayOf("EGYPT", "THAILAND"), "ПЕРЕГОРЕЛ ПРЕДОХРАНИТЕЛЬ"))

            bank.add(QuizQuestion("ОБОЛОЧКА", "ШЕЛК И ТРОПИКИ", arrayOf("THAILAND", "VIETNAM", "CHINA"), arrayOf("ARMENIA", "GEORGIA"), "КАМЕНЬ И ВЕЧНОСТЬ", arrayOf("ARMENIA", "GREECE", "GEORGIA"), arrayOf("MALDIVES", "THAILAND"), "ХОЧУ НА РУЧКИ"))

            bank.add(QuizQuestion("ПРОТОКОЛ КИСЛОРОДА", "МОРСКОЙ БРИЗ", arrayOf("MALDIVES", "CYPRUS", "GREECE"), arrayOf("RUSSIA", "GEORGIA"), "ГОРНЫЙ ОЗОН", arrayOf("GEORGIA", "RUSSIA", "ARMENIA"), arrayOf("UAE", "EGYPT"), "ДЫШУ ПЫЛЬЮ МОНИТОРА"))

            bank.add(QuizQuestion("УРОВЕНЬ СВЕТА", "НЕОН И ОГНИ", arrayOf("CHINA", "UAE", "THAILAND"), arrayOf("MALDIVES", "GEORGIA"), "МЯГКИЙ ЗАКАТ", arrayOf("MALDIVES", "GREECE", "CYPRUS"), arrayOf("CHINA", "UAE"), "ТЬМА — МОЙ ДРУГ"))

            bank.add(QuizQuestion("СКОРОСТЬ ТРАФИКА", "ГИПЕР-ЛУП (БЫСТРО)", arrayOf("CHINA", "UAE", "FRANCE"), arrayOf("GEORGIA", "VIETNAM"), "ПРОГУЛОЧНЫЙ ШАТТЛ", arrayOf("GEORGIA", "ARMENIA", "RUSSIA"), arrayOf("CHINA", "UAE"), "СТОЮ В ПРОБКЕ МЫСЛЕЙ"))

            bank.add(QuizQuestion("АРХИТЕКТУРА", "КИБЕР-ГОРОД", arrayOf("UAE", "CHINA"), arrayOf("GREECE", "ARMENIA"), "АНТИЧНЫЙ КОД", arrayOf("GREECE", "CYPRUS", "ARMENIA"), arrayOf("UAE", "CHINA"), "ДОМ ИЗ ЛЕГО"))

            bank.add(QuizQuestion("ВЛАЖНОСТЬ", "ТРОПИЧЕСКИЙ ПАР", arrayOf("THAILAND", "VIETNAM", "MALDIVES"), arrayOf("EGYPT", "UAE"), "СУХОЙ ВАКУУМ", arrayOf("EGYPT", "UAE", "ARMENIA"), arrayOf("THAILAND", "MALDIVES"), "ВЛАЖНОСТЬ МОИХ ГЛАЗ"))

            bank.add(QuizQuestion("БИО-РИТМ", "НОЧНОЙ РЕЖИМ", arrayOf("THAILAND", "CHINA", "UAE"), arrayOf("MALDIVES", "GEORGIA"), "РАННИЙ ВСПЛЕСК", arrayOf("MALDIVES", "RUSSIA", "CYPRUS"), arrayOf("CHINA", "THAILAND"), "БИОРИТМ — ERROR 500"))

            bank.add(QuizQuestion("ВЕКТОР ПОДЪЕМА", "ВГЛУБЬ ОКЕАНА", arrayOf("EGYPT", "MALDIVES", "THAILAND"), arrayOf("GEORGIA", "ARMENIA"), "К ВЕРШИНАМ", arrayOf("GEORGIA", "RUSSIA", "ARMENIA"), arrayOf("MALDIVES", "EGYPT"), "ВЕКТОР К ХОЛОДИЛЬНИКУ"))

            bank.add(QuizQuestion("ЦВЕТОВАЯ СХЕМА", "БИРЮЗОВЫЙ НЕОН", arrayOf("MALDIVES", "GREECE", "CYPRUS"), arrayOf("EGYPT", "ARMENIA"), "ЗОЛОТОЙ ПЕСОК", arrayOf("EGYPT", "UAE", "ARMENIA"), arrayOf("GREECE", "MALDIVES"), "СЕРОСТЬ БУДНЕЙ"))

            bank.add(QuizQuestion("УРОВЕНЬ ДРАЙВА", "АКТИВНЫЙ СЕРФ", arrayOf("SRI_LANKA", "VIETNAM", "EGYPT"), arrayOf("TURKEY", "MALDIVES"), "РЕЖИМ ОЖИДАНИЯ", arrayOf("TURKEY", "MALDIVES", "CYPRUS"), arrayOf("SRI_LANKA", "EGYPT"), "ДРАЙВ ПЕРЕД ДЕДЛАЙНОМ"))

            bank.add(QuizQuestion("ПРОТОКОЛ ПИТАНИЯ", "МОРСКИЕ ГАДЫ", arrayOf("VIETNAM", "THAILAND", "CYPRUS"), arrayOf("RUSSIA", "ARMENIA"), "МЯСНОЙ ПРИВОД", arrayOf("GEORGIA", "ARMENIA", "TURKEY"), arrayOf("MALDIVES", "VIETNAM"), "ЕМ СТРОГО ПО КОТУ"))

            bank.add(QuizQuestion("ИСТОРИЯ", "ДРЕВНИЕ ИМПЕРИИ", arrayOf("GREECE", "EGYPT", "CHINA", "ARMENIA"), arrayOf("UAE", "RUSSIA"), "НОВАЯ ЭРА", arrayOf("UAE", "RUSSIA", "FRANCE"), arrayOf("GREECE", "EGYPT"), "ИСТОЛЯ БОЛЕЗНИ"))

            bank.add(QuizQuestion("СИСТЕМА ДОСТУПА", "БЕЗВИЗОВЫЙ ВХОД", arrayOf("RUSSIA", "GEORGIA", "ARMENIA", "TURKEY"), arrayOf("FRANCE", "GREECE"), "СЛОЖНЫЙ ПАРОЛЬ", arrayOf("FRANCE", "GREECE", "CYPRUS"), arrayOf("GEORGIA", "RUSSIA"), "ЗАБЫЛ ПИН-КОД"))

            bank.add(QuizQuestion("МАСШТАБ СЦЕНЫ", "БЕСКРАЙНОСТЬ", arrayOf("MALDIVES", "SRI_LANKA", "RUSSIA"), arrayOf("CHINA", "UAE"), "ЛОКАЛЬНЫЙ УЮТ", arrayOf("FRANCE", "GEORGIA", "ARMENIA"), arrayOf("THAILAND", "EGYPT"), "МАСШТАБ ОДЕЯЛА"))

            bank.add(QuizQuestion("ТИП ЗВУКА", "ШУМ ВОЛН", arrayOf("TURKEY", "CYPRUS", "GREECE"), arrayOf("GEORGIA", "ARMENIA"), "ГОРНОЕ ЭХО", arrayOf("GEORGIA", "RUSSIA", "ARMENIA"), arrayOf("MALDIVES", "CYPRUS"), "ЗВУК РЕМОНТА"))

            bank.add(QuizQuestion("ТЕКСТУРА", "ГЛАДКИЙ МРАМОР", arrayOf("GREECE", "UAE", "FRANCE"), arrayOf("THAILAND", "VIETNAM"), "ГОРЯЧИЙ ПЕСОК", arrayOf("EGYPT", "MALDIVES", "THAILAND"), arrayOf("GREECE", "FRANCE"), "КОЛЮЧИЙ СВИТЕР"))

            bank.add(QuizQuestion("ЦЕЛЬ МИССИИ", "НАЙТИ СЕБЯ", arrayOf("THAILAND", "SRI_LANKA", "ARMENIA"), arrayOf("CHINA", "UAE"), "ЗАБЫТЬ ВСЕ", arrayOf("MALDIVES", "TURKEY", "EGYPT"), arrayOf("THAILAND", "GEORGIA"), "ЦЕЛЬ НЕ ОПРЕДЕЛЕНА"))

            bank.add(QuizQuestion("КВАНТОВЫЙ ВКУС", "ОСТРЫЙ (🌶️)", arrayOf("THAILAND", "CHINA", "VIETNAM"), arrayOf("FRANCE", "ARMENIA"), "ПРЯНЫЙ (🥨)", arrayOf("GEORGIA", "ARMENIA", "UAE"), arrayOf("CHINA", "THAILAND"), "ВКУС УПУЩЕННОГО"))

            bank.add(QuizQuestion("МОДУЛЬ СНА", "КАПСУЛА ВРЕМЕНИ", arrayOf("CHINA", "UAE"), arrayOf("GEORGIA", "ARMENIA"), "ГАМАК В ТРОПИКАХ", arrayOf("THAILAND", "VIETNAM", "MALDIVES"), arrayOf("RUSSIA", "TURKEY"), "В МЕТРО НА ПЛЕЧЕ"))

            bank.add(QuizQuestion("ПРОТОКОЛ СМЕХА", "ЦИФРОВОЙ ХОХОТ", arrayOf("UAE", "CHINA"), arrayOf("RUSSIA", "FRANCE"), "ИСКРЕННЯЯ УЛЫБКА", arrayOf("THAILAND", "SRI_LANKA", "GREECE"), arrayOf("EGYPT", "TURKEY"), "ИСТЕРИКА ОТ ЦЕН"))

            bank.add(QuizQuestion("КВАНТОВЫЙ ПРЫЖОК", "В БУДУЩЕЕ", arrayOf("UAE", "CHINA"), arrayOf("GREECE", "ARMENIA"), "В ПРОШЛОЕ", arrayOf("GREECE", "EGYPT", "ARMENIA"), arrayOf("UAE", "CHINA"), "В ПЯТНИЦУ"))

            bank.add(QuizQuestion("КОД УСПЕХА", "ПОЛНЫЙ ЧЕК-ИН", arrayOf("TURKEY", "UAE", "EGYPT"), arrayOf("RUSSIA", "GEORGIA"), "МЯГКАЯ ПОСАДКА", arrayOf("MALDIVES", "CYPRUS", "THAILAND"), arrayOf("CHINA", "UAE"), "ПЕРЕВЕС БАГАЖА"))

            bank.add(QuizQuestion("СИНХРОНИЗАЦИЯ", "ВИРТУАЛЬНЫЙ ГИД", arrayOf("CHINA", "UAE"), arrayOf("GEORGIA", "ARMENIA"), "ЖИВОЙ ПРОВОДНИК", arrayOf("GEORGIA", "ARMENIA", "RUSSIA"), arrayOf("CHINA", "UAE"), "ГОЛОС В ГОЛОВЕ"))

            bank.add(QuizQuestion("ВРЕМЕННАЯ ПЕТЛЯ", "АНТИЧНОСТЬ", arrayOf("GREECE", "CYPRUS", "EGYPT"), arrayOf("UAE", "RUSSIA"), "КИБЕРПАНК", arrayOf("CHINA", "UAE"), arrayOf("GREECE", "EGYPT"), "ПОНЕДЕЛЬНИК"))

            bank.add(QuizQuestion("СИСТЕМА ХРАНЕНИЯ", "ОБЛАКО", arrayOf("UAE", "CHINA"), arrayOf("SRI_LANKA", "VIETNAM"), "СЕЙФ В ПОЛУ", arrayOf("FRANCE", "TURKEY", "RUSSIA"), arrayOf("MALDIVES", "THAILAND"), "КАРМАНЫ ДЖИНС"))

            bank.add(QuizQuestion("ПРОТОКОЛ ЗАЩИТЫ", "SPF 5000", arrayOf("EGYPT", "UAE", "THAILAND"), arrayOf("RUSSIA", "GEORGIA"), "МОРСКАЯ СОЛЬ", arrayOf("MALDIVES", "CYPRUS", "GREECE"), arrayOf("ARMENIA", "RUSSIA"), "ШАПОЧКА ИЗ ФОЛЬГИ"))

            bank.add(QuizQuestion("ГРАВИТАЦИЯ", "НЕВЕСОМОСТЬ", arrayOf("MALDIVES", "SRI_LANKA"), arrayOf("UAE", "CHINA"), "ТЯЖЕЛЫЙ РОК", arrayOf("RUSSIA", "FRANCE", "GEORGIA"), arrayOf("MALDIVES", "THAILAND"), "ПРИТЯЖЕНИЕ КРОВАТИ"))

            bank.add(QuizQuestion("КВАНТОВАЯ ПАМЯТЬ", "ФОТО В НЕЙРОСЕТЬ", arrayOf("UAE", "CHINA"), arrayOf("GREECE", "ARMENIA"), "МАГНИТИК", arrayOf("TURKEY", "EGYPT", "RUSSIA"), arrayOf("FRANCE", "MALDIVES"), "ПОЛНАЯ АМНЕЗИЯ"))

            bank.add(QuizQuestion("БИОМЕТРИЯ", "СКАН СЕТЧАТКИ", arrayOf("CHINA", "UAE"), arrayOf("SRI_LANKA", "VIETNAM"), "ОТПЕЧАТОК ПЯТКИ", arrayOf("THAILAND", "EGYPT", "TURKEY"), arrayOf("FRANCE", "GEORGIA"), "УСЫ И ХВОСТ"))

            bank.add(QuizQuestion("ТЕРМИНАЛ ОТДЫХА", "КОКОН-ОТЕЛЬ", arrayOf("CHINA", "UAE"), arrayOf("RUSSIA", "TURKEY"), "ЗАМОК ИЗ ПЕСКА", arrayOf("MALDIVES", "THAILAND", "SRI_LANKA"), arrayOf("CHINA", "UAE"), "КАРТОННАЯ КОРОБКА"))

            bank.add(QuizQuestion("ДВИЖЕНИЕ", "ЛЕВИТАЦИЯ", arrayOf("MALDIVES", "SRI_LANKA"), arrayOf("UAE", "CHINA"), "ТЕЛЕПОРТАЦИЯ", arrayOf("CHINA", "UAE", "FRANCE"), arrayOf("MALDIVES", "THAILAND"), "ПОЛЗКОМ ДО БАРА"))

            bank.add(QuizQuestion("ЭНЕРГО-ОБМЕН", "СОЛНЕЧНЫЙ УДАР", arrayOf("EGYPT", "UAE", "THAILAND"), arrayOf("RUSSIA", "GEORGIA"), "ГОРНЫЙ РАЗРЯД", arrayOf("GEORGIA", "RUSSIA", "ARMENIA"), arrayOf("MALDIVES", "EGYPT"), "ПЕРЕГОРЕЛ НА РАБОТЕ"))

            bank.add(QuizQuestion("ОБНАРУЖЕНИЕ", "РАДАР СЧАСТЬЯ", arrayOf("MALDIVES", "THAILAND", "GREECE"), arrayOf("CHINA", "UAE"), "ЭХОЛОТ ГЛУБИНЫ", arrayOf("EGYPT", "MALDIVES", "VIETNAM"), arrayOf("TURKEY", "RUSSIA"), "ДЕТЕКТОР ЛЖИ"))

            bank.add(QuizQuestion("НАНО-АРОМАТЫ", "ЗАПАХ ОЗОНА", arrayOf("RUSSIA", "GEORGIA"), arrayOf("EGYPT", "UAE"), "АРОМАТ ЛОТОСА", arrayOf("VIETNAM", "CHINA", "THAILAND"), arrayOf("FRANCE", "ARMENIA"), "ЗАПАХ ГОРЕЛОГО ПЛАСТИКА"))

            bank.add(QuizQuestion("КИБЕР-СУВЕНИРЫ", "ЦИФРОВОЙ NFT", arrayOf("UAE", "CHINA", "FRANCE"), arrayOf("GEORGIA", "RUSSIA"), "КРИСТАЛЛ ПАМЯТИ", arrayOf("ARMENIA", "GREECE", "CYPRUS"), arrayOf("VIETNAM", "THAILAND"), "ДЫРКА ОТ БУБЛИКА"))

            bank.add(QuizQuestion("ГОЛО-ВИДЫ", "НЕБОСКРЕБЫ В ОБЛАКАХ", arrayOf("UAE", "CHINA"), arrayOf("MALDIVES", "SRI_LANKA"), "ЗАТЕРЯННЫЕ МИРЫ", arrayOf("THAILAND", "VIETNAM", "SRI_LANKA"), arrayOf("FRANCE", "TURKEY"), "ВИД НА ОБОИ"))

            bank.add(QuizQuestion("БИО-ХАКИНГ", "МГНОВЕННЫЙ ЗАГАР", arrayOf("EGYPT", "UAE", "MALDIVES", "THAILAND"), arrayOf("RUSSIA", "GEORGIA"), "РЕГЕНЕРАЦИЯ СИЛ", arrayOf("GEORGIA", "ARMENIA", "RUSSIA", "FRANCE"), arrayOf("CHINA", "UAE"), "ОТКЛЮЧЕНИЕ БОЛИ В СПИНЕ"))

            bank.add(QuizQuestion("РОБО-ПИТОМЦЫ", "МЕХАНИЧЕСКИЙ ТИГР", arrayOf("CHINA", "THAILAND", "VIETNAM"), arrayOf("FRANCE", "GREECE"), "ЭЛЕКТРО-СКАТ", arrayOf("MALDIVES", "EGYPT", "SRI_LANKA"), arrayOf("RUSSIA", "ARMENIA"), "ТАРАКАН-ШПИОН"))

            bank.add(QuizQuestion("СПУТНИКОВЫЙ ЛИНК", "ГЛОБАЛЬНОЕ ПОКРЫТИЕ", arrayOf("UAE", "CHINA", "RUSSIA"), arrayOf("MALDIVES", "SRI_LANKA"), "ЛОКАЛЬНАЯ СЕТЬ", arrayOf("GEORGIA", "ARMENIA", "GREECE", "FRANCE"), arrayOf("UAE", "EGYPT"), "ПОЧТОВЫЙ ГОЛУБЬ"))

            bank.add(QuizQuestion("КИСЛОРОДНЫЙ КОКТЕЙЛЬ", "ТРОПИЧЕСКИЙ МИКС", arrayOf("THAILAND", "VIETNAM", "SRI_LANKA"), arrayOf("EGYPT", "UAE"), "АРКТИЧЕСКАЯ СВЕЖЕСТЬ", arrayOf("RUSSIA", "GEORGIA"), arrayOf("MALDIVES", "THAILAND"), "ВОЗДУХ ИЗ ПАКЕТА ЧИПСОВ"))

            bank.add(QuizQuestion("ДЖЕТПАК-ПОЛЕТ", "НАД ВЕРШИНАМИ ГОР", arrayOf("GEORGIA", "RUSSIA", "ARMENIA"), arrayOf("MALDIVES", "CYPRUS"), "НАД ЗЕРКАЛОМ ВОДЫ", arrayOf("MALDIVES", "EGYPT", "CYPRUS"), arrayOf("CHINA", "UAE"), "ПОЛЕТ С ДИВАНА"))

            bank.add(QuizQuestion("НЕЙРО-ЗАГРУЗКА", "КУЛЬТУРНЫЙ КОД", arrayOf("FRANCE", "GREECE", "CHINA", "ARMENIA"), arrayOf("UAE", "MALDIVES"), "ГАСТРО-ЗАГРУЗКА", arrayOf("GEORGIA", "THAILAND", "VIETNAM", "TURKEY"), arrayOf("RUSSIA", "CHINA"), "ЗАГРУЗКА ВИДЕО С КОТИКАМИ"))

            bank.add(QuizQuestion("VR-ГЛУБИНА", "ПОЛНОЕ ПОГРУЖЕНИЕ", arrayOf("MALDIVES", "THAILAND", "SRI_LANKA"), arrayOf("UAE", "TURKEY"), "ДОПОЛНЕННАЯ РЕАЛЬНОСТЬ", arrayOf("UAE", "CHINA", "FRANCE"), arrayOf("GEORGIA", "ARMENIA"), "РЕАЛЬНОСТЬ БЕЗ ПРИКРАС"))

            bank.add(QuizQuestion("ЭНЕРГО-ПОДПИСЬ", "ЯРКАЯ ИМПУЛЬСИВНАЯ", arrayOf("THAILAND", "UAE", "CHINA"), arrayOf("MALDIVES", "SRI_LANKA"), "СПОКОЙНАЯ СТАБИЛЬНАЯ", arrayOf("MALDIVES", "SRI_LANKA", "GREECE", "FRANCE"), arrayOf("UAE", "CHINA"), "БАТАРЕЙКА РАЗРЯЖЕНА"))

            bank.add(QuizQuestion("БИНАРНЫЙ ЗАКАТ", "ДВА СОЛНЦА (ПУСТЫНЯ)", arrayOf("UAE", "EGYPT"), arrayOf("RUSSIA", "GEORGIA"), "ФИОЛЕТОВЫЕ СУМЕРКИ", arrayOf("THAILAND", "VIETNAM", "MALDIVES"), arrayOf("UAE", "CHINA"), "СВЕТ В КОНЦЕ ТОННЕЛЯ"))

            bank.add(QuizQuestion("ШИФРОВАНИЕ", "МАКСИМАЛЬНАЯ ПРИВАТНОСТЬ", arrayOf("MALDIVES", "SRI_LANKA"), arrayOf("UAE", "CHINA"), "ОТКРЫТЫЙ МИР", arrayOf("TURKEY", "UAE", "EGYPT", "RUSSIA"), arrayOf("MALDIVES", "SRI_LANKA"), "ПАРОЛЬ: 123456"))

            bank.add(QuizQuestion("ПРОТОКОЛ РАДОСТИ", "ЭЙФОРИЯ (ДРАЙВ)", arrayOf("THAILAND", "UAE", "CHINA"), arrayOf("MALDIVES", "RUSSIA"), "УМИРОТВОРЕНИЕ", arrayOf("MALDIVES", "SRI_LANKA", "GEORGIA", "FRANCE"), arrayOf("UAE", "CHINA"), "СЧАСТЬЕ В НЕВЕДЕНИИ"))

            bank.add(QuizQuestion("ФИНАЛЬНЫЙ ЧЕК", "ГОТОВНОСТЬ 100%", arrayOf("UAE", "TURKEY", "THAILAND"), arrayOf("RUSSIA", "GEORGIA"), "НУЖНА ПАУЗА", arrayOf("RUSSIA", "GEORGIA", "ARMENIA", "MALDIVES"), arrayOf("UAE", "CHINA"), "ГДЕ МОЙ ПАСПОРТ?"))

            bank.add(QuizQuestion("МОДУЛЬ ДОСТАВКИ", "ДРОН-ТАКСИ", arrayOf("UAE", "CHINA"), arrayOf("RUSSIA", "GEORGIA"), "ГРАВИТАЦИОННЫЙ ПОЕЗД", arrayOf("FRANCE", "RUSSIA", "CHINA"), arrayOf("MALDIVES", "THAILAND"), "НА РОЛИКАХ С ГОРКИ"))

            bank.add(QuizQuestion("КВАНТОВЫЙ ТЕМП", "СУПЕР-ПОТОК (ДРАЙВ)", arrayOf("CHINA", "UAE", "THAILAND"), arrayOf("MALDIVES", "FRANCE"), "ТИХАЯ ЗАГРУЗКА", arrayOf("MALDIVES", "FRANCE", "GREECE"), arrayOf("CHINA", "UAE"), "ЗАВИС НА 99%"))

            // Empty minus arrays mean these answers only add points. Option 1 raises RUSSIA by 1
            // and lowers nothing.
            bank.add(QuizQuestion("БАГ СИСТЕМЫ", "ЗАБЫЛ ПАРОЛЬ", arrayOf("RUSSIA"), arrayOf(), "ПОТЕРЯЛ СИГНАЛ", arrayOf("EGYPT"), arrayOf(), "ЗАБЫЛ, ЧТО Я В ОТПУСКЕ"))

            bank.add(QuizQuestion("ЭНЕРГО-РЕСУРС", "ЗАРЯД ОТ ОКЕАНА", arrayOf("MALDIVES", "THAILAND", "SRI_LANKA"), arrayOf("GEORGIA", "ARMENIA"), "ЗАРЯД ОТ ГОР", arrayOf("GEORGIA", "RUSSIA", "ARMENIA"), arrayOf("MALDIVES", "EGYPT"), "БАТАРЕЙКА ИЗ ПУЛЬТА"))

            bank.add(QuizQuestion("ИНТЕРФЕЙС МИРА", "ГОЛОГРАММЫ ГОРОДА", arrayOf("UAE", "CHINA"), arrayOf("SRI_LANKA", "VIETNAM"), "ЖИВАЯ ПРИРОДА 8К", arrayOf("SRI_LANKA", "VIETNAM", "THAILAND"), arrayOf("UAE", "FRANCE"), "МИР В ЧЕРНО-БЕЛОМ"))

            bank.add(QuizQuestion("ПРОТОКОЛ ЕДЫ", "ЕМ ПИКСЕЛИ (ЭКЗОТИКА)", arrayOf("CHINA", "VIETNAM"), arrayOf(), "СИНТЕЗ МЯСА", arrayOf("TURKEY", "GEORGIA"), arrayOf(), "ЕМ ВСЁ, ЧТО ВИЖУ"))

            bank.add(QuizQuestion("БИО-СЕНСОР", "АРОМАТ КИБЕР-РОЗЫ", arrayOf("FRANCE", "GREECE", "CYPRUS"), arrayOf("EGYPT", "UAE"), "ЗАПАХ МОРСКОГО КОДА", arrayOf("MALDIVES", "CYPRUS", "THAILAND"), arrayOf("RUSSIA", "ARMENIA"), "ЗАПАХ НОВОГО ГАДЖЕТА"))

            bank.add(QuizQuestion("МОДУЛЬ ТЕРРИТОРИИ", "ТЕХНО-ОАЗИС", arrayOf("UAE", "EGYPT", "TURKEY"), arrayOf("RUSSIA", "CHINA"), "НЕОНОВАЯ ТАЙГА", arrayOf("RUSSIA", "GEORGIA", "ARMENIA"), arrayOf("UAE", "MALDIVES"), "КАРТОННЫЙ ДОМИК"))

            bank.add(QuizQuestion("СВЯЗЬ", "ПОЛНЫЙ СИГНАЛ (WI-FI)", arrayOf("UAE", "CHINA"), arrayOf(), "КВАНТОВЫЙ ЛИНК", arrayOf("FRANCE", "TURKEY"), arrayOf(), "СВЯЗЬ С КОСМОСОМ ПОТЕРЯНА"))

            bank.add(QuizQuestion("СИСТЕМА СНА", "АНТИГРАВИТАЦИЯ", arrayOf("MALDIVES", "CHINA"), arrayOf("TURKEY", "RUSSIA"), "ШЕЛКОВЫЙ КОКОН", arrayOf("THAILAND", "VIETNAM", "SRI_LANKA"), arrayOf("UAE", "EGYPT"), "В МЕТРО НА ПЛЕЧЕ"))

            bank.add(QuizQuestion("ТЕРМИНАЛ ЦЕЛИ", "ГЛОБАЛЬНЫЙ РЕЗЕРВ", arrayOf("RUSSIA", "CHINA"), arrayOf("GREECE", "FRANCE"), "УЮТНЫЙ УЗЕЛ", arrayOf("ARMENIA", "GEORGIA", "GREECE"), arrayOf("UAE", "THAILAND"), "ЦЕЛЬ: ДОЖИТЬ ДО ПЯТНИЦЫ"))

            bank.add(QuizQuestion("ФИНАЛЬНЫЙ КОД", "МИССИЯ ВЫПОЛНЕНА", arrayOf("TURKEY", "UAE"), arrayOf(), "ТРЕБУЕТСЯ ПЕРЕЗАГРУЗКА", arrayOf("MALDIVES", "THAILAND"), arrayOf(), "ПОТРАЧЕНО"))

            bank.add(QuizQuestion("СКАНЕР ПОГОДЫ", "ЖАРКОЕ ЯДРО", arrayOf("EGYPT", "UAE"), arrayOf("RUSSIA", "GEORGIA"), "КРИО-БРИЗ", arrayOf("RUSSIA", "FRANCE"), arrayOf("EGYPT", "THAILAND"), "ДОЖДЬ ИЗ КОТИКОВ"))
            bank.add(QuizQuestion("ТИП ЗАГРУЗКИ", "КУЛЬТУРНЫЙ ПАКЕТ", arrayOf("FRANCE", "GREECE", "ARMENIA"), arrayOf("MALDIVES", "THAILAND"), "ГАСТРО-ДРАЙВЕР", arrayOf("GEORGIA", "TURKEY", "VIETNAM"), arrayOf("CHINA", "RUSSIA"), "ЗАГРУЗКА МЕМОВ"))
            bank.add(QuizQuestion("РЕЖИМ ТУРИСТА", "ИНКОГНИТО", arrayOf("MALDIVES", "SRI_LANKA"), arrayOf(), "ПУБЛИЧНЫЙ ДОСТУП", arrayOf("TURKEY", "UAE", "RUSSIA"), arrayOf(), "ГДЕ Я, КТО Я?"))

        } else {
            // The classic bank has 16 questions, all at weight 1, so each option moves each listed
            // country by exactly one point.
            bank.add(QuizQuestion("Финал истории?", "Вернуться другим", arrayOf("THAILAND", "SRI_LANKA", "GEORGIA"), arrayOf("UAE", "EGYPT"), "Остаться навсегда", arrayOf("MALDIVES", "FRANCE", "CYPRUS"), arrayOf("CHINA", "RUSSIA"), "Забыть, где ключи"))

            bank.add(QuizQuestion("Что в тарелке?", "Паэлья и сангрия", arrayOf("FRANCE", "GREECE", "CYPRUS"), arrayOf("RUSSIA", "GEORGIA"), "Борщ и хачапури", arrayOf("RUSSIA", "GEORGIA", "ARMENIA"), arrayOf("THAILAND", "EGYPT"), "Всё, что не приколочено"))

            bank.add(QuizQuestion("Архитектура?", "Белые домики", arrayOf("GREECE", "CYPRUS"), arrayOf("RUSSIA", "CHINA"), "Золотые купола", arrayOf("RUSSIA", "GEORGIA", "ARMENIA"), arrayOf("FRANCE", "UAE"), "Замок из песка"))

            // Like a few other classic questions, this one gives a single country per option and
            // no minus entries, so it barely shifts the totals.
            bank.add(QuizQuestion("Режим ожидания?", "Жду багаж", arrayOf("TURKEY"), arrayOf(), "Жду посадку", arrayOf("EGYPT"), arrayOf(), "Жду знака свыше"))

            bank.add(QuizQuestion("Пляжный отдых?", "Галька и скалы", arrayOf("GREECE", "GEORGIA", "RUSSIA"), arrayOf("MALDIVES", "THAILAND"), "Белый песок", arrayOf("MALDIVES", "THAILAND", "SRI_LANKA"), arrayOf("RUSSIA", "GREECE"), "Лежак у бассейна"))

            bank.add(QuizQuestion("Напиток вечера?", "Турецкий кофе", arrayOf("TURKEY", "ARMENIA"), arrayOf("FRANCE", "GREECE"), "Египетский чай", arrayOf("EGYPT", "UAE"), arrayOf("RUSSIA", "GEORGIA"), "Рассол"))

            bank.add(QuizQuestion("Сборы?", "Беру всё нужное", arrayOf("RUSSIA"), arrayOf(), "Беру только плавки", arrayOf("MALDIVES"), arrayOf(), "Беру кота (в мыслях)"))

            bank.add(QuizQuestion("Экскурсия?", "Пирамиды и древность", arrayOf("EGYPT", "CHINA", "GREECE"), arrayOf("FRANCE", "RUSSIA"), "Музеи и искусство", arrayOf("RUSSIA", "FRANCE", "ARMENIA"), arrayOf("EGYPT", "TURKEY"), "До холодильника"))

            bank.add(QuizQuestion("Транспорт?", "Велосипед по улочкам", arrayOf("FRANCE", "GREECE"), arrayOf("THAILAND", "VIETNAM"), "Скутер в джунглях", arrayOf("THAILAND", "VIETNAM", "SRI_LANKA"), arrayOf("FRANCE", "RUSSIA"), "Кресло-качалка"))

            bank.add(QuizQuestion("Фото на память?", "Я на фоне заката", arrayOf("MALDIVES"), arrayOf(), "Закат без меня", arrayOf("GREECE"), arrayOf(), "Фото своего пальца"))

            bank.add(QuizQuestion("Сувенир?", "Ковры и сладости", arrayOf("TURKEY", "EGYPT", "ARMENIA"), arrayOf("FRANCE", "CHINA"), "Чай и фарфор", arrayOf("CHINA", "SRI_LANKA", "VIETNAM"), arrayOf("GEORGIA", "TURKEY"), "Пустой кошелек"))

            bank.add(QuizQuestion("Уровень комфорта?", "Всё включено", arrayOf("TURKEY", "EGYPT", "UAE"), arrayOf("GEORGIA", "ARMENIA"), "Аутентичный уют", arrayOf("GEORGIA", "ARMENIA", "GREECE"), arrayOf("TURKEY", "UAE"), "Главное — розетка"))

            bank.add(QuizQuestion("Утро туриста?", "Пробежка по берегу", arrayOf("MALDIVES"), arrayOf(), "Завтрак три часа", arrayOf("FRANCE"), arrayOf(), "Поиск второго носка"))

            bank.add(QuizQuestion("Пейзаж?", "Виноградники", arrayOf("FRANCE", "GEORGIA", "ARMENIA"), arrayOf("MALDIVES", "SRI_LANKA"), "Пальмовые рощи", arrayOf("MALDIVES", "SRI_LANKA", "THAILAND"), arrayOf("RUSSIA", "GEORGIA"), "Вид на монитор"))

            bank.add(QuizQuestion("Активность?", "Дайвинг и рыбки", arrayOf("EGYPT", "MALDIVES"), arrayOf("FRANCE", "RUSSIA"), "Шопинг и мода", arrayOf("UAE", "FRANCE", "CHINA"), arrayOf("GEORGIA", "ARMENIA"), "Бег от проблем"))

            bank.add(QuizQuestion("Конец отпуска?", "Хочу еще неделю", arrayOf("TURKEY"), arrayOf(), "Уже планирую новый", arrayOf("THAILAND"), arrayOf(), "Кто я и где мой дом?"))
        }

        // Pick a random subset of up to 6 questions
        activeQuestions.addAll(bank.shuffled().take(6))
    }

    /**
     * Records the index before building the view, because the answer listeners read
     * currentQuestionIndex and not a captured index.
     */
    private fun showQuestion(index: Int) {
        currentQuestionIndex = index
        // The first child is taken as the outgoing question, so its question block can be animated
        // away by the new one.
        val container = quizContentContainer ?: return

        val oldChild = if (container.childCount > 0) container.getChildAt(0) else null
        loadNewQuestion(index, oldChild)
    }

    /**
     * Inflates the themed question layout, fills it from activeQuestions[index], wires the three
     * answers and the early finish, then runs the theme's entrance animation. index must be within
     * activeQuestions, or the lookup throws.
     */
    private fun loadNewQuestion(index: Int, oldView: View?) {
        val container = quizContentContainer ?: return
        // The container is emptied before the new view goes in, so it never holds more than one
        // question layout.
        container.removeAllViews()

        val layoutRes = if (currentTheme == "NEO") R.layout.view_quiz_question_neo else R.layout.view_quiz_question_classic
        // Passing the container with attachToRoot false keeps the container's layout params but
        // leaves adding the view to addView below.
        val view = layoutInflater.inflate(layoutRes, container, false)
        
        // Disable default sounds on buttons
        listOf(R.id.option1, R.id.option2, R.id.option3).forEach { id ->
            view.findViewById<View>(id)?.isSoundEffectsEnabled = false
        }

        // Changes the background before the text is filled, so both changes start together.
        updateBackground(index)

        // Each option's text comes from the same QuizQuestion whose arrays handleAnswer will read
        // for that option number.
        val q = activeQuestions[index]
        view.findViewById<TextView>(R.id.tvQuestion).text = q.text
        view.findViewById<TextView>(R.id.optionText1).text = q.opt1
        view.findViewById<TextView>(R.id.optionText2).text = q.opt2
        view.findViewById<TextView>(R.id.optionText3).text = q.opt3

        // The option number passed here chooses the scoring branch in handleAnswer: 1 and 2 score
        // countries, 3 counts a joke.
        view.findViewById<View>(R.id.option1).setOnClickListener { handleAnswer(1) }
        view.findViewById<View>(R.id.option2).setOnClickListener { handleAnswer(2) }
        view.findViewById<View>(R.id.option3).setOnClickListener { handleAnswer(3) }
        
        // Finish early
        view.findViewById<View>(R.id.btnFinishEarly)?.setOnClickListener {
            showProcessingScreen()
        }

        // Entrance
        view.alpha = 0f
        // The view is added at alpha 0, so it does not flash fully visible before its fade-in
        // starts.
        container.addView(view)

        val tvQuestion = view.findViewById<View>(R.id.tvQuestion)
        val opt1 = view.findViewById<View>(R.id.option1)
        val opt2 = view.findViewById<View>(R.id.option2)
        val opt3 = view.findViewById<View>(R.id.option3)
        val btnFinish = view.findViewById<View>(R.id.btnFinishEarly)
        // Looked up on the outgoing view. It is null on the first question, when there is no
        // earlier view, and then no exit animation runs.
        val qBlock = oldView?.findViewById<View>(R.id.questionBlock)

        // Global entrance for the whole card
        view.animate().alpha(1f).setDuration(600).start()

        // Both branches animate the same five items with staggered starts. NEO slides them in from
        // 800 px to the right, 60 ms apart, over 400 ms. Classic raises them from 200 px below,
        // starting at 100 ms and 100 ms apart, over 700 ms with a slight overshoot.
        if (currentTheme == "NEO") {
            // Neo-Futurist: Staggered slide with slight overlap
            val items = listOf(tvQuestion, opt1, opt2, opt3, btnFinish)
            // The elements are optional, so a layout missing btnFinishEarly still animates the
            // other four.
            items.forEachIndexed { i, v ->
                v?.translationX = 800f
                v?.alpha = 0f
                v?.animate()
                    ?.translationX(0f)
                    ?.alpha(1f)
                    ?.setDuration(400)
                    ?.setStartDelay(i * 60L)
                    ?.setInterpolator(DecelerateInterpolator())
                    ?.start()
            }
            // Old question slides out fast to the LEFT side
            qBlock?.animate()
                ?.translationX(-800f)
                ?.alpha(0f)
                ?.setDuration(300)
                ?.withEndAction { container.removeView(oldView) }
                ?.start()
        } else {
            // Classic: fade-up with stagger
            val items = listOf(tvQuestion, opt1, opt2, opt3, btnFinish)
            // With the delay 100 + i*100, the fifth item (i = 4) starts at 500 ms and ends at 1200
            // ms.
            items.forEachIndexed { i, v ->
                v?.translationY = 200f
                v?.alpha = 0f
                v?.animate()
                    ?.translationY(0f)
                    ?.alpha(1f)
                    ?.setDuration(700)
                    ?.setStartDelay(100L + i * 100)
                    ?.setInterpolator(OvershootInterpolator(1.2f))
                    ?.start()
            }
            // Old question fades and scales away
            qBlock?.animate()
                ?.alpha(0f)
                ?.scaleX(1.1f)
                ?.scaleY(1.1f)
                ?.setDuration(600)
                ?.withEndAction { container.removeView(oldView) }
                ?.start()
        }
    }

    /**
     * Crossfades to the next background in the shuffled order while a slow zoom plays on the new
     * image.
     */
    private fun updateBackground(index: Int) {
        // Guards the modulo below, which would throw with an empty list.
        if (bgIndices.isEmpty()) return
        val prefix = if (currentTheme == "NEO") "bg_neo_" else "bg_classic_"
        // The modulo keeps the index in range even when there are more questions than backgrounds.
        // With 12 NEO images and 6 questions, questions 0 to 5 use the first six shuffled numbers.
        // If the list was shuffled to 7 first, question 0 looks up "bg_neo_7".
        val imgIdx = bgIndices[index % bgIndices.size]
        // The drawable is found by name at runtime, so each background file has to follow the
        // prefix plus number pattern. getIdentifier returns 0 when no such drawable exists.
        val resId = resources.getIdentifier("$prefix$imgIdx", "drawable", packageName)
        
        // A missing image leaves the current background as it is, with no fade.
        if (resId != 0) {
            // The image view that is mostly transparent becomes the incoming one, so the pair
            // keeps taking turns. If ivBg2 is at alpha 0.2, it gets the new image and ivBg1 fades
            // out.
            val nextBg = if (ivBg2.alpha < 0.5f) ivBg2 else ivBg1
            val currentBg = if (nextBg == ivBg1) ivBg2 else ivBg1
            
            // The incoming image is set while that view is still transparent, so the switch is
            // hidden by the fade.
            nextBg.setImageResource(resId)
            
            // Smooth stable zoom animation
            nextBg.scaleX = 1.0f
            nextBg.scaleY = 1.0f
            // The zoom starts again from 1.0 each time and grows to 1.2 over 15 seconds, far
            // longer than the 1-second crossfade.
            nextBg.animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(15000) 
                .start()

            // Smooth crossfade
            nextBg.animate().alpha(1.0f).setDuration(1000).start()
            // Both fades take 1000 ms, so the combined visibility of the two backgrounds stays
            // about constant during the switch.
            currentBg.animate().alpha(0.0f).setDuration(1000).start()
        }
    }

    /**
     * Scores the answer to the current question, then moves on. Before the last question it shows
     * the next one; after the last, it shows the loading screen.
     */
    private fun handleAnswer(option: Int) {
        playSound("click")
        val q = activeQuestions[currentQuestionIndex]
        
        // Options 1 and 2 add the question's weight to their plus countries and subtract it from
        // their minus countries. For a weight-3 question, picking option 2 moves each listed
        // country by plus or minus 3.
        if (option == 1) {
            q.plus1.forEach { addPoint(it, q.weight) }
            q.minus1.forEach { addPoint(it, -q.weight) }
        } else if (option == 2) {
            q.plus2.forEach { addPoint(it, q.weight) }
            q.minus2.forEach { addPoint(it, -q.weight) }
        } else {
            // Any other option counts as a joke answer; no country points are added.
            jokePoints++
        }

        // With six active questions, answers at indices 0 to 4 lead to the next question and the
        // answer at index 5 goes to processing.
        if (currentQuestionIndex < activeQuestions.size - 1) {
            showQuestion(currentQuestionIndex + 1)
        } else {
            showProcessingScreen()
        }
    }

    /**
     * Adds a signed weight to a country's total. The containsKey check ignores keys that
     * initScores did not seed, so a misspelled key in the bank changes nothing.
     */
    private fun addPoint(country: String, weight: Int) {
        if (countryScores.containsKey(country)) {
            countryScores[country] = (countryScores[country] ?: 0) + weight
        }
    }

    /**
     * Shows the themed loading layout and changes its status line on a timer, then hands over to
     * showResult. It runs after the last answer or when the player taps finish early.
     */
    private fun showProcessingScreen() {
        val container = quizContentContainer ?: return
        // Clearing the container drops the question view, so no answer can be tapped while the
        // loading screen is up.
        container.removeAllViews()
        
        val layoutRes = if (currentTheme == "NEO") R.layout.view_quiz_processing else R.layout.view_quiz_processing_classic
        val view = layoutInflater.inflate(layoutRes, container, false)
        container.addView(view)

        val tvStatus = view.findViewById<TextView>(R.id.tvStatus)
        
        val phrases = if (currentTheme == "NEO") neoLoadingPhrases else classicLoadingPhrases
        // Shuffling the indices gives three different phrases each run. Both phrase arrays have 15
        // entries, so indices 0 to 2 always exist.
        val indices = phrases.indices.toMutableList().apply { shuffle() }

        // Animation first, then show real result
        tvStatus?.let {
            // The phrase timeline is: the first at 0 ms, the second at 1200 ms, the third at 2500
            // ms, and the result at 4200 ms.
            it.text = phrases[indices[0]]
            Handler(Looper.getMainLooper()).postDelayed({ it.text = phrases[indices[1]] }, 1200)
            Handler(Looper.getMainLooper()).postDelayed({ it.text = phrases[indices[2]] }, 2500)
        }
        
        // showResult is posted apart from the phrase updates, so it runs even when the layout has
        // no tvStatus.
        Handler(Looper.getMainLooper()).postDelayed({
            showResult()
        }, 4200)
    }

    /**
     * Builds the result screen. It works out the winning outcome and its link, fills the texts and
     * the date, wires the contact, restart and share buttons, and posts the delayed reveal.
     */
    private fun showResult() {
        quizContentContainer?.removeAllViews()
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
        // These start at 0 so the reveal animation fades them in from invisible.
        btnViewTours?.alpha = 0f
        socialBlock?.alpha = 0f
        shareLayout?.alpha = 0f
        btnRestart?.alpha = 0f
        
        // The header text from the layout is saved before it is replaced with a placeholder, so
        // the reveal can put it back.
        val originalText = headerText?.text
        headerText?.text = if (currentTheme == "NEO") "ГЕНЕРАЦИЯ ЦИФРОВОГО ДОПУСКА..." else "Печатаем ваш посадочный..."

        // Через 1500 мс возвращаем заголовок и показываем скрытые блоки
        val handler = Handler(Looper.getMainLooper())
        // The runnable runs on the main looper, as view changes require. The reveal starts after
        // 1500 ms and staggers the blocks, so all are fully visible after about 3100 ms.
        handler.postDelayed(ResultRevealRunnable(this, headerText, originalText ?: "", resultCard, btnViewTours, shareLayout, socialBlock, btnRestart), 1500)

        // These lookups are not null-checked. tvCountryResult and tvDescription are used directly
        // below, so both result layouts need those ids.
        val countryResultText = resultView.findViewById<TextView>(R.id.tvCountryResult)
        val descText = resultView.findViewById<TextView>(R.id.tvDescription)
        val btnWhatsApp = resultView.findViewById<ImageButton>(R.id.btnWhatsApp)
        val btnTelegram = resultView.findViewById<ImageButton>(R.id.btnTelegram)
        val btnMax = resultView.findViewById<ImageButton>(R.id.btnMax)
        
        // Every branch below assigns both values before they are read, so they need no starting
        // value.
        var winnerName: String
        var finalLink: String

        // Three or more joke answers take priority over any country score. Countries are not
        // chosen, and the main button dials a phone number instead of opening a link.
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
            // The starting value lies below any reachable total, so the first country always
            // becomes the first candidate.
            var maxScore = -500
            // Keeps every key that shares the highest score. With TURKEY 3, EGYPT 5 and UAE 5, the
            // list becomes EGYPT then UAE. If nothing was answered, all 14 keys tie at 0.
            for ((country, score) in countryScores) {
                if (score > maxScore) {
                    winners.clear()
                    winners.add(country)
                    maxScore = score
                } else if (score == maxScore) {
                    winners.add(country)
                }
            }
            // Shuffling the list picks one tied country at random. Without it, the earliest key in
            // the map's insertion order would always win.
            Collections.shuffle(winners)
            // Falls back to TURKEY when the list is empty, which matches the else branch below.
            val winnerKey = if (winners.isNotEmpty()) winners[0] else "TURKEY"
            
            val isNeo = currentTheme == "NEO"
            
            // Each known key sets the display name, the tour link and a description for the
            // current theme. Any unknown key falls back to the TURKEY values.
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
            
            // The tours button checks for a network before opening the link in WebViewActivity
            // through the "URL" extra. It finishes this activity after launching, so going back
            // does not return to the result.
            btnViewTours?.setOnClickListener {
                // When offline, the button only shows a long toast. Nothing is launched and the
                // result screen stays.
                if (isNetworkAvailable()) {
                    val intent = Intent(this@QuizActivity, WebViewActivity::class.java).apply {
                        putExtra("URL", finalLink)
                    }
                    startActivity(intent)
                    finish()
                } else {
                    Toast.makeText(this@QuizActivity, "Для просмотра туров нужен интернет", Toast.LENGTH_LONG).show()
                }
            }
        }
        
        // Runs after both branches, so it shows either the country name or the joke outcome title.
        countryResultText.text = winnerName

        // Вставляем дату
        val dateValue = resultView.findViewById<TextView>(R.id.tvDateValue)
        // NEO shows day, month, year and time with Locale.US. Classic shows the day and the full
        // month name in Russian, followed by a literal suffix.
        val dateFormat = if (currentTheme == "NEO") SimpleDateFormat("dd.MM.yyyy // HH:mm", Locale.US) 
                         else SimpleDateFormat("dd MMMM yyyy'г.'", Locale("ru"))
        // The date is the moment the result screen is built, not when the quiz started.
        dateValue?.text = dateFormat.format(Date())

        // Кнопки связи
        // 1. WhatsApp
        btnWhatsApp?.setOnClickListener {
            if (isNetworkAvailable()) {
                Toast.makeText(this@QuizActivity, "Открываем WhatsApp...", Toast.LENGTH_SHORT).show()
                // The message includes winnerName, so the joke outcome sends its title instead of
                // a country.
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
                // Each contact button checks the network and shows a toast before starting an
                // ACTION_VIEW intent. Without network, only a long toast appears.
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
        resultView.findViewById<View>(R.id.shareLayout)?.setOnClickListener {
            // A missing result card makes the share tap do nothing. Otherwise a plain-text share
            // of the winner name opens through the system chooser.
            if (resultCard == null) return@setOnClickListener
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, "Мой результат квиза: $winnerName")
            }
            startActivity(Intent.createChooser(shareIntent, "Поделиться"))
        }
    }

    /**
     * Draws the given view into a bitmap, saves it as a PNG in app cache and shares it with the
     * text through a content URI. Any failure while doing this shows a toast instead of crashing.
     */
    private fun shareResultAsImage(ticketView: View?, countryName: String) {
        // A view with no size has not been laid out yet, and Bitmap.createBitmap throws on a zero
        // width or height. So this returns early with a "not ready" message.
        if (ticketView == null || ticketView.width == 0 || ticketView.height == 0) {
            Toast.makeText(this, "Подождите, билет еще не готов", Toast.LENGTH_SHORT).show()
            return
        }

        try {

            // ARGB_8888 uses four bytes per pixel, so a 1000 × 1500 px ticket takes about 6 MB of
            // memory.
            val bitmap = Bitmap.createBitmap(
                ticketView.width,
                ticketView.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)

            // The themed background is painted first so that transparent areas of the view are
            // filled in the PNG rather than left see-through.
            if (currentTheme == "NEO") {
                canvas.drawColor(Color.parseColor("#0A0F11"))
            } else {
                canvas.drawColor(Color.WHITE)
            }

            // View.draw paints the view and its children at their current state onto the canvas.
            ticketView.draw(canvas)

            // mkdirs does nothing if the folder already exists, so repeated shares reuse it.
            val folder = File(cacheDir, "images")
            folder.mkdirs()
            // The file name is fixed, so each share overwrites the last image instead of filling
            // up the cache.
            val file = File(folder, "boarding_pass.png")
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()

            // The authority string must match a FileProvider declared for the app, and that
            // provider must expose the cache images path. Otherwise getUriForFile throws and the
            // catch shows the error toast.
            val imageUri = FileProvider.getUriForFile(
                this,
                "com.renletor.app.fileprovider",
                file
            )

            val shareText = "🌍 Мой выбор — $countryName! ✈️\n" +
                    "А какой стиль отдыха выберешь ты? Узнай в приложении «СкороБуду»!\n\n" +
                    "📲 СКАЧАТЬ В RUSTORE:\n" +
                    "https://www.rustore.ru/catalog/app/com.renletor.travel"

            // The intent carries both the image stream and the text. Which of them appears depends
            // on the app the user chooses.
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, imageUri)
                putExtra(Intent.EXTRA_TEXT, shareText)
                // This flag grants the receiving app temporary read access to the content URI.
                // Without it, that app cannot open the image.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(shareIntent, "Поделиться билетом"))

        } catch (e: Exception) {
            // The error is logged and its message is shown in a long toast, and the share is
            // abandoned.
            e.printStackTrace()
            Toast.makeText(this, "Ошибка при создании изображения: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Returns true only when there is an active network that reports the internet capability. A
     * missing service, no active network or missing capabilities each return false.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        // Only INTERNET is checked, not VALIDATED, so a network that says it has internet but
        // cannot reach it still counts as available.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * The pool is released after the super call and set to null, so any later playSound does
     * nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        soundPool?.release()
        soundPool = null
    }

    /**
     * One question with three answers. Only options 1 and 2 have plus and minus key arrays; option
     * 3 is the joke answer with no scoring arrays. The minus arrays default to empty, and weight
     * defaults to 1.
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
            // Sets weight in place on this object, which is why weight is declared var. Each bank
            // is built fresh on every startQuiz, so a change never carries over to another run.
            weight = w
            return this
        }
    }
}
