/*
 * Builds the home screen. It picks a vibrator for the running API level and inflates a VPN notice
 * that shows for five seconds when the active network has a VPN transport. It wires tap handlers
 * that vibrate, play a press animation and open another screen. Most navigation buttons first ask
 * isNetworkAvailable and show a toast instead of navigating when there is no internet-capable
 * network. A horizontal country list opens a web page per item, a touch listener gives the scroll
 * area an elastic stretch, and back presses open a confirm-to-exit dialog.
 */
package com.renletor.app

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class MainActivity : AppCompatActivity() {

    /**
     * Null until onCreate assigns it; vibrate and the country adapter both use it, and vibrate
     * does nothing while it is null.
     */
    private var vibrator: Vibrator? = null
    /**
     * Host for the inflated VPN notice; initVpnView fills it once, and the show and hide helpers
     * only toggle its visibility.
     */
    private var vpnContainer: FrameLayout? = null
    /**
     * Reset and recomputed on every checkVpnAndShowWarning call, so it reflects the network at
     * that moment, not later changes.
     */
    private var isVpnActive = false
    /**
     * Main-looper handler that holds only the delayed auto-hide task, so hideVpnWarning can clear
     * everything on it and a manual close also cancels the timer.
     */
    private val vpnHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        // Устанавливаем основную тему перед super.onCreate()
        setTheme(R.style.Theme_RenleTor)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // VibratorManager exists from API 31 (S); older releases get the Vibrator service
        // directly.
        vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            getSystemService(VIBRATOR_SERVICE) as Vibrator
        }

        // Order matters: vpnContainer must be found before initVpnView, and initVpnView must run
        // before checkVpnAndShowWarning so the notice exists when it is made visible.
        vpnContainer = findViewById(R.id.vpnContainer)
        initVpnView()

        setupClickListeners()
        setupBackButton()
        checkVpnAndShowWarning()

        setupCountryRecyclerView()
        setupElasticScroll()

        // Проверка обновлений
        SelfUpdateManager.checkForUpdates(this)
        ReferrerHelper.checkReferrer(this)

        // Запрос разрешений
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so the request is made
            // there and only while it is not yet granted; 101 is the request code passed back with
            // the result.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), 101)
            }
        }
    }

    /**
     * Adds a rubber-band effect on top of normal scrolling: the content view follows the finger at
     * 30% of the drag and grows slightly, then on release a spring pulls translationY back to 0
     * and scale animates back to 1.
     */
    private fun setupElasticScroll() {
        val content = findViewById<View>(R.id.mainContent)
        val scrollView = findViewById<View>(R.id.mainScrollView)

        // Создаем пружину для плавного возврата
        val springAnim = SpringAnimation(content, SpringAnimation.TRANSLATION_Y, 0f)
        // Medium bouncy damping with low stiffness gives a slow return with a visible overshoot.
        springAnim.spring.dampingRatio = SpringForce.DAMPING_RATIO_MEDIUM_BOUNCY
        springAnim.spring.stiffness = SpringForce.STIFFNESS_LOW

        // Captured by the listener lambda, so it keeps the down position across all events of one
        // gesture.
        var startY = 0f

        scrollView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // rawY is in screen coordinates, so moving the content under the finger
                    // doesn't change the measured drag; cancelling stops any return still in
                    // progress.
                    startY = event.rawY
                    springAnim.cancel()
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaY = event.rawY - startY
                    // Сопротивление: смещение контента меньше смещения пальца
                    val resistance = 0.3f
                    // Example: a 200 px drag moves the content 60 px, and the scale below becomes
                    // 1 + 60/5000 = 1.012.
                    val newY = deltaY * resistance
                    
                    content.translationY = newY
                    
                    // Небольшой "зум" при растягивании
                    val scale = 1f + (abs(newY) / 5000f)
                    content.scaleX = scale
                    content.scaleY = scale
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Runs on every release or cancel, including after a drag, so the view reports
                    // a click for accessibility alongside the custom touch handling.
                    v.performClick()
                    springAnim.start()
                    content.animate().scaleX(1f).scaleY(1f).setDuration(300).start()
                }
            }
            false // Позволяем стандартному скроллу работать параллельно
        }
    }

    /**
     * Every configuration change delivered here ends in a full recreate, so fields such as
     * isVpnActive and the VPN notice are rebuilt from scratch by onCreate.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Пересоздаём активность для применения новой конфигурации
        recreate()
    }

    /**
     * Inflates with attachToRoot false and then adds the view itself; removeAllViews first means a
     * repeat call does not stack two notices. INVISIBLE rather than GONE keeps the container's
     * layout space.
     */
    private fun initVpnView() {
        val container = vpnContainer ?: return
        container.removeAllViews()
        val view = LayoutInflater.from(this).inflate(R.layout.vpn_warning, container, false)
        container.addView(view)
        // Looked up as nullable, so a layout without vpnClose simply has no close handler and the
        // notice relies on the timer.
        view.findViewById<ImageButton?>(R.id.vpnClose)?.setOnClickListener {
            hideVpnWarning()
        }
        container.visibility = View.INVISIBLE
    }

    private fun checkVpnAndShowWarning() {
        isVpnActive = false
        // Only the active network is inspected; a null service, network or capabilities leaves
        // isVpnActive false and no notice is shown.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (cm != null) {
            val network = cm.activeNetwork
            if (network != null) {
                val capabilities = cm.getNetworkCapabilities(network)
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    isVpnActive = true
                }
            }
        }
        if (isVpnActive) {
            showVpnWarning()
        }
    }

    private fun showVpnWarning() {
        vpnContainer?.visibility = View.VISIBLE
        // Auto-hides after 5000 ms. Repeated shows would post more callbacks, but hideVpnWarning
        // removes all of them at once.
        vpnHandler.postDelayed({ hideVpnWarning() }, 5000)
    }

    private fun hideVpnWarning() {
        vpnContainer?.visibility = View.INVISIBLE
        // Passing null removes every pending callback and message on vpnHandler, which only ever
        // holds the auto-hide task.
        vpnHandler.removeCallbacksAndMessages(null)
    }

    /**
     * A 30 ms one-shot pulse at default amplitude; releases before API 26 (O) lack VibrationEffect
     * and use the deprecated duration overload.
     */
    private fun vibrate() {
        vibrator?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                it.vibrate(30)
            }
        }
    }

    /**
     * Plays the press animation, then 80 ms later starts the reverse animation on the same view,
     * which replaces the first one if it is still running.
     */
    private fun animateButton(button: View) {
        // Анимация нажатия
        val pressAnim = AnimationUtils.loadAnimation(this, R.anim.button_elevation)
        button.startAnimation(pressAnim)
        // Анимация отпускания через 80мс
        button.postDelayed({
            val releaseAnim = AnimationUtils.loadAnimation(this, R.anim.button_elevation_reverse)
            button.startAnimation(releaseAnim)
        }, 80)
    }

    /**
     * Search, hot tours, cruises, calendar and profile share one pattern: haptic, press animation,
     * then navigate only when isNetworkAvailable is true, otherwise a long toast. About and Bonus
     * skip the network check. The quiz button is looked up as nullable, so a layout without it is
     * tolerated.
     */
    private fun setupClickListeners() {
        findViewById<View>(R.id.btnSearch).setOnClickListener { view ->
            vibrate()
            animateButton(view)
            if (isNetworkAvailable()) {
                val intent = Intent(this, SearchActivity::class.java)
                startActivity(intent)
                // The same slide-in/fade-out transition is used for every screen except the quiz,
                // which uses the platform fades.
                overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out)
            } else {
                Toast.makeText(this, "Поиск туров недоступен без интернета", Toast.LENGTH_LONG).show()
            }
        }

        // Обработчик: Горящие туры
        findViewById<View>(R.id.btnHot).setOnClickListener { view ->
            vibrate()
            animateButton(view)

            if (isNetworkAvailable()) {
                val intent = Intent(this, HotActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out)
            } else {
                Toast.makeText(this, "Горящие туры недоступны без интернета", Toast.LENGTH_LONG).show()
            }
        }

        // Обработчик: Подбор круизов
        findViewById<View>(R.id.btnCruises).setOnClickListener { view ->
            vibrate()
            animateButton(view)

            if (isNetworkAvailable()) {
                val intent = Intent(this, CruisesActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out)
            } else {
                Toast.makeText(this, "Подбор круизов недоступен без интернета", Toast.LENGTH_LONG).show()
            }
        }

        // Обработчик: Календарь цен
        findViewById<View>(R.id.btnCalendar).setOnClickListener { view ->
            vibrate()
            animateButton(view)

            if (isNetworkAvailable()) {
                val intent = Intent(this, CalendarActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out)
            } else {
                Toast.makeText(this, "Календарь цен недоступен без интернета", Toast.LENGTH_LONG).show()
            }
        }

        // Обработчик: Личный кабинет
        findViewById<View>(R.id.btnProfile).setOnClickListener { view ->
            vibrate()
            animateButton(view)

            if (isNetworkAvailable()) {
                val intent = Intent(this, ProfileActivity::class.java)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out)
            } else {
                Toast.makeText(this, "Личный кабинет недоступен без интернета", Toast.LENGTH_LONG).show()
            }
        }

        // Обработчик: About
        findViewById<View>(R.id.btnAbout).setOnClickListener { view ->
            vibrate()
            animateButton(view)
            val intent = Intent(this, AboutActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out)
        }

        // Обработчик: Бонус
        findViewById<View>(R.id.btnBonus).setOnClickListener { view ->
            vibrate()
            animateButton(view)
            val intent = Intent(this, BonusActivity::class.java)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out)
        }

        // Обработчик: Квиз
        findViewById<View?>(R.id.btnStartQuiz)?.setOnClickListener {
            // Unlike the other buttons, no animateButton call here, only the haptic pulse.
            vibrate()
            val intent = Intent(this, QuizActivity::class.java)
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    /**
     * Builds a fixed list of 14 countries; each item carries a display name, a key, a flag
     * drawable and a page address.
     */
    private fun setupCountryRecyclerView() {
        val rv = findViewById<RecyclerView>(R.id.countryRecyclerView)
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        
        val countries = mutableListOf<CountryItem>()
        
        countries.add(CountryItem(getString(R.string.country_turkey), "turkey", R.drawable.ic_flag_turkey, "https://tours.example/turkey"))
        countries.add(CountryItem(getString(R.string.country_egypt), "egypt", R.drawable.ic_flag_egypt, "https://tours.example/egypt"))
        countries.add(CountryItem(getString(R.string.country_thailand), "thailand", R.drawable.ic_flag_thailand, "https://tours.example/thailand"))
        countries.add(CountryItem(getString(R.string.country_sri_lanka), "sri_lanka", R.drawable.ic_flag_sri_lanka, "https://tours.example/sri_lanka"))
        countries.add(CountryItem(getString(R.string.country_vietnam), "vietnam", R.drawable.ic_flag_vietnam, "https://tours.example/vietnam"))
        countries.add(CountryItem(getString(R.string.country_maldives), "maldives", R.drawable.ic_flag_maldives, "https://tours.example/maldives"))
        countries.add(CountryItem(getString(R.string.country_china), "china", R.drawable.ic_flag_china, "https://tours.example/china"))
        countries.add(CountryItem(getString(R.string.country_georgia), "georgia", R.drawable.ic_flag_georgia, "https://tours.example/georgia"))
        countries.add(CountryItem(getString(R.string.country_armenia), "armenia", R.drawable.ic_flag_armenia, "https://tours.example/armenia"))
        countries.add(CountryItem(getString(R.string.country_uae), "uae", R.drawable.ic_flag_uae, "https://tours.example/uae"))
        countries.add(CountryItem(getString(R.string.country_cyprus), "cyprus", R.drawable.ic_flag_cyprus, "https://tours.example/cyprus"))
        countries.add(CountryItem(getString(R.string.country_greece), "greece", R.drawable.ic_flag_greece, "https://tours.example/greece"))
        countries.add(CountryItem(getString(R.string.country_france), "france", R.drawable.ic_flag_france, "https://tours.example/france"))
        countries.add(CountryItem("Россия", "russia", R.drawable.ic_flag_russia, "https://tours.example/russia"))

        // The adapter also receives the vibrator, which may be null.
        val adapter = CountryAdapter(countries, vibrator)
        adapter.setOnItemClickListener(object : CountryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The click position indexes the same list handed to the adapter, so both see one
                // order; the list is not modified after this point.
                val country = countries[position]
                val intent = Intent(this@MainActivity, WebViewActivity::class.java)
                // WebViewActivity receives the country's address under the extra key "URL".
                intent.putExtra("URL", country.url)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.fade_out)
            }
        })
        rv.adapter = adapter
    }

    /**
     * Returns true only when there is an active network that reports NET_CAPABILITY_INTERNET; a
     * missing service, no active network or no capabilities each give false.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Registers an always-enabled callback tied to this activity's lifecycle, so back never closes
     * the screen directly; each press inflates and shows a new confirmation dialog.
     */
    private fun setupBackButton() {
        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Создаем кастомный view для диалога
                val dialogView = LayoutInflater.from(this@MainActivity).inflate(R.layout.dialog_custom, null)

                // Получаем ссылки на виджеты
                val dialogTitle = dialogView.findViewById<TextView>(R.id.dialogTitle)
                val dialogNegativeButton = dialogView.findViewById<Button>(R.id.dialogNegativeButton)
                val dialogPositiveButton = dialogView.findViewById<Button>(R.id.dialogPositiveButton)

                // Устанавливаем текст
                dialogTitle.text = getString(R.string.exit_message)
                dialogNegativeButton.text = getString(R.string.no)
                dialogPositiveButton.text = getString(R.string.yes)

                // Создаем диалог
                val dialog = AlertDialog.Builder(this@MainActivity, R.style.TransparentDialog)
                    .setView(dialogView)
                    .setCancelable(false)
                    .create()

                // A transparent window background lets the custom layout's own shape show instead
                // of the default dialog frame.
                dialog.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))

                // Обработчики всех кнопок диалога
                dialogNegativeButton.setOnClickListener {
                    dialog.dismiss()
                }

                dialogPositiveButton.setOnClickListener {
                    // The dialog is dismissed before finish so its window is gone before the
                    // activity closes.
                    dialog.dismiss()
                    finish()
                }

                dialog.show()
            }
        })
    }
}
