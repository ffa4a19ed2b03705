/*
 * Compose and view tests for the quiz. The activity opens on a slider drawn in Compose; pulling it
 * to an end picks the CLASSIC or NEO theme, after which question views are swapped into
 * quizContentContainer. Private fields and loadQuestionBank are reached by reflection, so tests
 * can read scores and question weights, rig question order or scores, and then answer through real
 * taps. Result tests answer or finish early, idle 4200 ms past the processing screen, and check
 * the winner, its share and contact intents, the joke override and the timed reveal.
 */
package com.renletor.app

import android.content.Intent
import android.media.SoundPool
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performSemanticsAction
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuizActivityTest {

    /**
     * Launches QuizActivity before each test and gives access to its Compose nodes.
     */
    @get:Rule
    val rule = createAndroidComposeRule<QuizActivity>()

    private val quiz get() = rule.activity
    /**
     * Looked up on every use, since each quiz screen replaces the container's content.
     */
    private val container get() = quiz.findViewById<FrameLayout>(R.id.quizContentContainer)

    /**
     * Score keys mapped to the names the result screen shows; the key set is also the exact set
     * every bank must use.
     */
    private val names = mapOf(
        "TURKEY" to "ТУРЦИЯ", "EGYPT" to "ЕГИПЕТ", "THAILAND" to "ТАИЛАНД", "CHINA" to "КИТАЙ", "RUSSIA" to "РОССИЯ",
        "ARMENIA" to "АРМЕНИЯ", "UAE" to "ОАЭ", "SRI_LANKA" to "ШРИ-ЛАНКА", "GEORGIA" to "ГРУЗИЯ", "VIETNAM" to "ВЬЕТНАМ",
        "CYPRUS" to "КИПР", "GREECE" to "ГРЕЦИЯ", "FRANCE" to "ФРАНЦИЯ", "MALDIVES" to "МАЛЬДИВЫ"
    )

    @Before
    fun setUp() = TestSupport.online()

    /** Private state of the quiz, read and set the way its own answers would. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> state(name: String, owner: Any = quiz): T =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T

    private val scores get() = state<MutableMap<String, Int>>("countryScores")
    private val questions get() = state<MutableList<Any>>("activeQuestions")
    private val sounds get() = shadowOf(state<SoundPool>("soundPool"))

    private fun pull(to: Float) {
        // Finds the one node with a SetProgress action, the theme slider, and sets it to the given
        // fraction.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(to) }
        rule.waitForIdle()
    }

    private fun tap(id: Int) = container.findViewById<View>(id).performClick()
    private fun text(id: Int) = container.findViewById<TextView>(id).text.toString()

    /** Answers with option 1 until the processing screen, then waits for the result. */
    private fun answerAllWithOption1ThenWait() {
        // The loop stops once option1 is gone, which happens when the processing screen replaces
        // the questions.
        while (container.findViewById<View>(R.id.option1) != null) tap(R.id.option1)
        TestSupport.idle(4200)
    }

    @Test
    fun choiceSliderStartsClassicOrNeoAtItsEndsAndSnapsBackInBetween() {
        pull(0.6f)
        // A pull to 0.6, short of an end, snaps back to 0.5 and leaves the slider screen up with
        // no theme chosen.
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo,
            androidx.compose.ui.semantics.ProgressBarRangeInfo(0.5f, 0f..1f))).assertExists()
        assertTrue(container.getChildAt(0) is ComposeView)
        assertNull(state<String?>("currentTheme"))

        pull(0.1f)
        // 0.1 is near the left end, so CLASSIC starts with six questions and shows the first.
        assertEquals("CLASSIC", state<String?>("currentTheme"))
        assertEquals(6, questions.size)
        assertEquals(state<String>("text", questions[0]), text(R.id.tvQuestion))
    }

    @Test
    fun pullingToTheRightEndStartsNeo() {
        pull(0.9f)
        assertEquals("NEO", state<String?>("currentTheme"))
        assertNotNull(container.findViewById(R.id.questionBlock))
        val background = quiz.findViewById<android.widget.ImageView>(R.id.ivQuizBg2).drawable
        // Only the resource entry prefix is checked, since the NEO background may be any bg_neo_
        // image.
        assertTrue(quiz.resources.getResourceEntryName(shadowOf(background).createdFromResId).startsWith("bg_neo_"))
    }

    @Test
    fun answersScoreByWeightJokesCountSoundToggleMutesAndCloseFinishes() {
        pull(0.9f)
        // A weighted NEO question is put first, as a round may draw it.
        var weighted: Any? = null
        val load = quiz.javaClass.getDeclaredMethod("loadQuestionBank", String::class.java).apply { isAccessible = true }
        // Reloads the NEO bank until a question with weight above 1 appears, then places it first.
        while (weighted == null) {
            load.invoke(quiz, "NEO")
            weighted = questions.firstOrNull { state<Int>("weight", it) > 1 }
        }
        questions[0] = weighted
        val weight = state<Int>("weight", weighted)
        val plus = state<Array<String>>("plus1", weighted).toSet()
        val minus = state<Array<String>>("minus1", weighted).toSet()
        // Snapshot taken before answering, for comparing each country's change.
        val before = HashMap(scores)

        tap(R.id.option1)
        assertTrue(sounds.wasResourcePlayed(R.raw.quiz_click))
        scores.forEach { (country, score) ->
            val change = (if (country in plus) weight else 0) - (if (country in minus) weight else 0)
            assertEquals(country, before.getValue(country) + change, score)
        }
        assertEquals(state<String>("text", questions[1]), text(R.id.tvQuestion))

        quiz.findViewById<ImageButton>(R.id.btnToggleSound).performClick()
        // Muting dims the toggle to 0.6 alpha, and the next answer plays no click sound.
        assertEquals(0.6f, quiz.findViewById<View>(R.id.btnToggleSound).alpha)
        sounds.clearPlayed()
        tap(R.id.option3)
        // Option 3 adds a joke point, and the score map still holds all fourteen countries.
        assertEquals(1, state<Int>("jokePoints"))
        assertTrue(!sounds.wasResourcePlayed(R.raw.quiz_click))
        assertEquals(14, scores.size)

        tap(R.id.btnFinishEarly)
        // Finishing early jumps to the processing screen; the close button then finishes the
        // activity.
        assertNotNull(container.findViewById(R.id.tvStatus))
        quiz.findViewById<View>(R.id.btnCloseQuiz).performClick()
        assertTrue(quiz.isFinishing)
    }

    @Test
    fun everyCountryKeyInBothBanksIsOneThatScores() {
        pull(0.1f)
        val load = quiz.javaClass.getDeclaredMethod("loadQuestionBank", String::class.java).apply { isAccessible = true }
        val keys = mutableSetOf<String>()
        // 300 loads per theme, as questions are drawn at random, so that rarely drawn keys are
        // likely to be seen.
        for (theme in listOf("NEO", "CLASSIC")) repeat(300) {
            load.invoke(quiz, theme)
            questions.forEach { q -> listOf("plus1", "minus1", "plus2", "minus2").forEach { keys += state<Array<String>>(it, q) } }
        }
        // The union must equal the fourteen keys, so no bank uses an unknown key and none is left
        // out.
        assertEquals(names.keys, keys)
    }

    @Test
    fun resultShowsTheTopCountryWithDateToursContactsShareAndRestart() {
        pull(0.1f)
        answerAllWithOption1ThenWait()
        val top = scores.values.max()
        val winner = text(R.id.tvCountryResult)
        // On a tie any of the top countries is accepted.
        assertTrue(winner in scores.filterValues { it == top }.keys.map { names.getValue(it) })
        // Today's date in Russian, day, full month and year, followed by a literal suffix.
        assertEquals(SimpleDateFormat("dd MMMM yyyy'г.'", Locale("ru")).format(Date()), text(R.id.tvDateValue))

        tap(R.id.btnWhatsApp)
        assertTrue(shadowOf(quiz).nextStartedActivity.dataString!!.contains(winner))
        tap(R.id.btnTelegram)
        assertEquals("https://t.me/70000000000", shadowOf(quiz).nextStartedActivity.dataString)
        tap(R.id.btnMax)
        assertEquals("https://max.ru/u/EXAMPLE_USER_ID", shadowOf(quiz).nextStartedActivity.dataString)
        tap(R.id.shareLayout)
        // The share chooser wraps the send intent, whose text names the winner.
        val send = shadowOf(quiz).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Мой результат квиза: $winner", send.getStringExtra(Intent.EXTRA_TEXT))

        tap(R.id.btnViewTours)
        val tours = shadowOf(quiz).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, tours.component?.className)
        // The URL path is the winner's key in lower case; for example SRI_LANKA becomes sri_lanka.
        val key = names.entries.first { it.value == winner }.key.lowercase()
        assertEquals("https://travel-agency.example/$key", tours.getStringExtra("URL"))
        // Opening tours also finishes the quiz, yet the restart button still returns to the slider
        // screen.
        assertTrue(quiz.isFinishing)

        tap(R.id.btnRestart)
        assertTrue(container.getChildAt(0) is ComposeView)
    }

    @Test
    fun offlineTheResultButtonsToastAndOpenNothing() {
        pull(0.9f)
        answerAllWithOption1ThenWait()
        // Going offline after the result shows that each button checks the network at tap time.
        TestSupport.offline()
        tap(R.id.btnViewTours)
        assertEquals("Для просмотра туров нужен интернет", ShadowToast.getTextOfLatestToast())
        tap(R.id.btnTelegram)
        assertEquals("Нет интернета для связи через Telegram", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(quiz).nextStartedActivity)
    }

    @Test
    fun threeJokeAnswersOverrideTheScoresWithACallToTheManager() {
        pull(0.1f)
        // Three joke answers beat even a 50-point lead: the result becomes the urgent-call card
        // and its button dials the manager.
        scores["GREECE"] = 50
        repeat(3) { tap(R.id.option3) }
        tap(R.id.btnFinishEarly)
        TestSupport.idle(4200)
        assertEquals("СРОЧНЫЙ ВЫЗОВ", text(R.id.tvCountryResult))
        assertEquals("Позвонить менеджеру", text(R.id.btnViewTours))
        tap(R.id.btnViewTours)
        assertEquals(Uri.parse("tel:+70000000000"), shadowOf(quiz).nextStartedActivity.data)
    }

    @Test
    fun aTieIsWonByOneOfTheTiedCountries() {
        pull(0.1f)
        // Two countries are raised to 5 each, and the test expects one of them to win.
        scores["GREECE"] = 5
        scores["CYPRUS"] = 5
        tap(R.id.btnFinishEarly)
        TestSupport.idle(4200)
        assertTrue(text(R.id.tvCountryResult) in setOf("ГРЕЦИЯ", "КИПР"))
    }

    @Test
    fun theResultIsRevealedAfterOneAndAHalfSecondsWithItsSound() {
        pull(0.9f)
        tap(R.id.btnFinishEarly)
        TestSupport.idle(4200)
        // Right after processing, the header shows its placeholder text and the card is fully
        // transparent.
        assertEquals("ГЕНЕРАЦИЯ ЦИФРОВОГО ДОПУСКА...", text(R.id.tvResultHeader))
        assertEquals(0f, container.findViewById<View>(R.id.resultCard).alpha)
        sounds.clearPlayed()
        // At 1500 ms the real header and the result sound appear; 2000 ms more lets every result
        // view fade to full alpha.
        TestSupport.idle(1500)
        assertEquals("ВАШ ЦИФРОВОЙ ДОПУСК", text(R.id.tvResultHeader))
        assertTrue(sounds.wasResourcePlayed(R.raw.quiz_result))
        TestSupport.idle(2000)
        listOf(R.id.resultCard, R.id.btnViewTours, R.id.shareLayout, R.id.socialBlock, R.id.btnRestart).forEach {
            assertEquals(1f, container.findViewById<View>(it).alpha)
        }
    }

    @Test
    fun reviewRequestEndsOnTheStorePageAndTheTicketIsSharedAsAnImage() {
        QuizActivity.requestReview(quiz)
        assertTrue(shadowOf(quiz).nextStartedActivity.dataString!!.startsWith("https://www.rustore.ru/catalog/app/"))

        // A View that was never laid out has no size to draw, so the share is refused with a
        // toast.
        QuizActivity.shareResultFromDialog(quiz, View(quiz), "Греция")
        assertEquals("Подождите, билет еще не готов", ShadowToast.getTextOfLatestToast())

        // Laid out at 200 by 100 so it can be drawn to a PNG.
        val ticket = TextView(quiz).apply { text = "Греция"; layout(0, 0, 200, 100) }
        QuizActivity.shareResultFromDialog(quiz, ticket, "Греция")
        val send = shadowOf(quiz).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", send.type)
        val image = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The image is written to the cache's images folder and shared through the app's
        // FileProvider content URI.
        assertEquals("content://com.renletor.app.fileprovider/images/boarding_pass.png", image.toString())
        assertTrue(java.io.File(quiz.cacheDir, "images/boarding_pass.png").length() > 0)
    }
}
