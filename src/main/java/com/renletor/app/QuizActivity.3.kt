package com.renletor.app

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class QuizActivity : AppCompatActivity() {

    private var quizContentContainer: FrameLayout? = null
    private var ivBg1: ImageView? = null
    private var ivBg2: ImageView? = null
    
    private var currentTheme: String? = null
    private var currentQuestionIndex = 0
    private val countryScores = mutableMapOf<String, Int>()
    private val activeQuestions = mutableListOf<QuizQuestion>()
    private var jokePoints = 0
    private val bgIndices = mutableListOf<Int>()

    private fun showQuestion(index: Int) {
        // This is set before the view is built because handleAnswer reads it to find the question
        // being answered.
        currentQuestionIndex = index
        val container = quizContentContainer ?: return

        val oldChild = if (container.childCount > 0) container.getChildAt(0) else null
        loadNewQuestion(index, oldChild)
    }

    private fun loadNewQuestion(index: Int, oldView: View?) {
        val container = quizContentContainer ?: return
        container.removeAllViews()

        val layoutRes = if (currentTheme == "NEO") R.layout.view_quiz_question_neo else R.layout.view_quiz_question_classic
        val view = layoutInflater.inflate(layoutRes, container, false)
        
        // Disable default sounds on buttons
        listOf(R.id.option1, R.id.option2, R.id.option3).forEach { id ->
            view.findViewById<View>(id)?.isSoundEffectsEnabled = false
        }

        updateBackground(index)

        // The index must be within activeQuestions. Otherwise this throws.
        val q = activeQuestions[index]
        view.findViewById<TextView>(R.id.tvQuestion).text = q.text
        view.findViewById<TextView>(R.id.optionText1).text = q.opt1
        view.findViewById<TextView>(R.id.optionText2).text = q.opt2
        view.findViewById<TextView>(R.id.optionText3).text = q.opt3

        view.findViewById<View>(R.id.option1).setOnClickListener { handleAnswer(1) }
        view.findViewById<View>(R.id.option2).setOnClickListener { handleAnswer(2) }
        view.findViewById<View>(R.id.option3).setOnClickListener { handleAnswer(3) }
        
        // Finish early
        view.findViewById<View>(R.id.btnFinishEarly)?.setOnClickListener {
            showProcessingScreen()
        }

        // Entrance
        view.alpha = 0f
        container.addView(view)

        val tvQuestion = view.findViewById<View>(R.id.tvQuestion)
        val opt1 = view.findViewById<View>(R.id.option1)
        val opt2 = view.findViewById<View>(R.id.option2)
        val opt3 = view.findViewById<View>(R.id.option3)
        val btnFinish = view.findViewById<View>(R.id.btnFinishEarly)
        val qBlock = oldView?.findViewById<View>(R.id.questionBlock)

        // Global entrance for the whole card
        view.animate().alpha(1f).setDuration(600).start()

        if (currentTheme == "NEO") {
            // Neo-Futurist: Staggered slide with slight overlap
            val items = listOf(tvQuestion, opt1, opt2, opt3, btnFinish)
            // Items start 60 ms apart (0 to 240 ms), so each 400 ms slide overlaps the next one.
            items.forEachIndexed { i, v ->
                v?.translationX = 800f
                v?.alpha = 0f
                v?.animate()
                    ?.translationX(0f)
                    ?.alpha(1f)
                    ?.setDuration(400)
                    ?.setStartDelay(i * 60L)
                    ?.setInterpolator(android.view.animation.DecelerateInterpolator())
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
            // Items start at 100, 200, 300, 400 and 500 ms, each rising with a slight overshoot.
            items.forEachIndexed { i, v ->
                v?.translationY = 200f
                v?.alpha = 0f
                v?.animate()
                    ?.translationY(0f)
                    ?.alpha(1f)
                    ?.setDuration(700)
                    ?.setStartDelay(100L + i * 100)
                    ?.setInterpolator(android.view.animation.OvershootInterpolator(1.2f))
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

    private fun updateBackground(index: Int) {
        if (bgIndices.isEmpty()) return
        val prefix = if (currentTheme == "NEO") "bg_neo_" else "bg_classic_"
        // Backgrounds cycle through bgIndices. With 5 entries, question 7 uses bgIndices[2].
        val imgIdx = bgIndices[index % bgIndices.size]
        val resId = resources.getIdentifier("$prefix$imgIdx", "drawable", packageName)
        
        // An id of 0 means no drawable with that name exists, so the current background stays
        // unchanged.
        if (resId != 0) {
            val bg1 = ivBg1 ?: return
            val bg2 = ivBg2 ?: return
            
            // Whichever background is mostly transparent is hidden, so it takes the new image and
            // fades in over the visible one.
            val nextBg = if (bg2.alpha < 0.5f) bg2 else bg1
            val currentBg = if (nextBg == bg1) bg2 else bg1
            
            nextBg.setImageResource(resId)
            
            // Smooth stable zoom animation
            nextBg.scaleX = 1.0f
            nextBg.scaleY = 1.0f
            nextBg.animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(15000) 
                .start()

            // Smooth crossfade
            nextBg.animate().alpha(1.0f).setDuration(1000).start()
            currentBg.animate().alpha(0.0f).setDuration(1000).start()
        }
    }

    private fun handleAnswer(option: Int) {
        playSound("click")
        val q = activeQuestions[currentQuestionIndex]
        
        // Weight scales every point change. A weight of 2 adds 2 to each plus country and
        // subtracts 2 from each minus country.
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

        // After the last question, the processing screen follows instead of another question.
        if (currentQuestionIndex < activeQuestions.size - 1) {
            showQuestion(currentQuestionIndex + 1)
        } else {
            showProcessingScreen()
        }
    }

    /**
     * Only countries already present in countryScores collect points. Unknown names are ignored
     * rather than added.
     */
    private fun addPoint(country: String, weight: Int) {
        if (countryScores.containsKey(country)) {
            countryScores[country] = (countryScores[country] ?: 0) + weight
        }
    }

    private fun showProcessingScreen() {
        val container = quizContentContainer ?: return
        container.removeAllViews()
        
        val layoutRes = if (currentTheme == "NEO") R.layout.view_quiz_processing else R.layout.view_quiz_processing_classic
        val view = layoutInflater.inflate(layoutRes, container, false)
        container.addView(view)

        val tvStatus = view.findViewById<android.widget.TextView>(R.id.tvStatus)
        
        val phrases = if (currentTheme == "NEO") neoLoadingPhrases else classicLoadingPhrases
        val indices = phrases.indices.toMutableList().apply { shuffle() }

        // Animation first, then show real result
        tvStatus?.let {
            it.text = phrases[indices[0]]
            // The three status texts appear at 0, 1200 and 2500 ms, so the phrase list needs at
            // least three entries. Shuffled indices keep the three phrases distinct.
            Handler(Looper.getMainLooper()).postDelayed({ it.text = phrases[indices[1]] }, 1200)
            Handler(Looper.getMainLooper()).postDelayed({ it.text = phrases[indices[2]] }, 2500)
        }
        
        // The result replaces this screen at 4200 ms, leaving the last phrase visible for 1700 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            showResult()
        }, 4200)
    }
}
