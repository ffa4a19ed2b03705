package com.renletor.app

import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView

class QuizActivity : AppCompatActivity() {

    private var quizContentContainer: FrameLayout? = null
    private var btnToggleSound: ImageButton? = null
    private lateinit var ivBg1: ImageView
    private lateinit var ivBg2: ImageView
    private var soundPool: SoundPool? = null
    private var isSoundEnabled = true
    private var currentQuestionIndex = 0
    private var currentTheme: String? = null 
    
    // Бэкграунды
    private val bgIndices = mutableListOf<Int>()

    private val sounds = mutableMapOf<String, Int>()
    private val countryScores = mutableMapOf<String, Int>()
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

    private val activeQuestions = mutableListOf<QuizQuestion>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quiz)

        makeFullScreen()

        quizContentContainer = findViewById(R.id.quizContentContainer)
        btnToggleSound = findViewById(R.id.btnToggleSound)
        ivBg1 = findViewById(R.id.ivQuizBg1)
        ivBg2 = findViewById(R.id.ivQuizBg2)

        findViewById<ImageButton>(R.id.btnCloseQuiz).setOnClickListener { finish() }

        btnToggleSound?.setOnClickListener {
            isSoundEnabled = !isSoundEnabled
            updateSoundIcon()
        }

        initSoundPool()

        showChoiceScreen()
    }
    
    private fun initSoundPool() {
        val attrs = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
        // At most 5 clips play at once.
        soundPool = SoundPool.Builder().setMaxStreams(5).setAudioAttributes(attrs).build()
        sounds["click"] = soundPool?.load(this, R.raw.quiz_click, 1) ?: 0
        sounds["transition"] = soundPool?.load(this, R.raw.quiz_transition, 1) ?: 0
        sounds["result"] = soundPool?.load(this, R.raw.quiz_result, 1) ?: 0
    }

    private fun playSound(name: String) {
        // Sound IDs of 0 mark a clip that was never loaded (no pool), so they are skipped; muting
        // only blocks new plays and does not stop a clip already playing.
        if (isSoundEnabled && sounds.containsKey(name)) sounds[name]?.let { if (it != 0) soundPool?.play(it, 1f, 1f, 0, 0, 1f) }
    }

    private fun makeFullScreen() {
        // API 30+ hides both system bars, which return briefly on swipe; older versions use the
        // deprecated window flags.
        if (Build.VERSION.SDK_INT >= 30) window.insetsController?.apply { hide(WindowInsets.Type.statusBars() or
                    WindowInsets.Type.navigationBars()); systemBarsBehavior =
            WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE }
        else @Suppress("DEPRECATION") window.setFlags(1024, 1024)
    }

    private fun updateSoundIcon() {
        btnToggleSound?.setImageResource(if (isSoundEnabled) R.drawable.ic_volume_up else R.drawable.ic_volume_off)
        // The icon is dimmed while sound is off.
        btnToggleSound?.alpha = if (isSoundEnabled) 1.0f else 0.6f
    }

    // ==================== ЭКРАНЫ ====================
    
    private fun showChoiceScreen() {
        // Without the container in the layout, no screen is shown and nothing fails.
        val container = quizContentContainer ?: return
        // Clearing first keeps a single ComposeView in the container when the choice screen is
        // shown again.
        container.removeAllViews()
        val quizView = ComposeView(this)
        container.addView(quizView)
        QuizChoiceBridge.setContent(quizView) { theme ->
            startQuiz(theme)
        }
    }

    private fun startQuiz(theme: String) {
        currentTheme = theme
        // Scores and joke points are reset before the question bank loads, so starting another
        // quiz never carries over points from the last one.
        initScores()
        loadQuestionBank(theme)
        
        bgIndices.clear()
        // NEO has 12 backgrounds, any other theme 11; IDs are 1-based, so NEO holds 1..12 in
        // shuffled order, new for every quiz started.
        val maxBgs = if (theme == "NEO") 12 else 11
        for (i in 1..maxBgs) bgIndices.add(i)
        bgIndices.shuffle()

        showQuestion(0)
    }

    private fun initScores() {
        countryScores.clear()
        // Every country starts at 0, so each code below always has an entry even if no answer adds
        // to it.
        val codes = arrayOf("TURKEY", "EGYPT", "THAILAND", "MALDIVES", "RUSSIA", "GEORGIA", "UAE", "SRI_LANKA", "VIETNAM", "CHINA", "ARMENIA", "CYPRUS", "GREECE", "FRANCE")
        codes.forEach { countryScores[it] = 0 }
        jokePoints = 0
    }
}
