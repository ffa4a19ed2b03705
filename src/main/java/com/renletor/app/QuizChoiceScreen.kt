/*
 * A Compose screen where the user drags a slider left or right to choose between two modes. The
 * slider value runs from 0 to 1 and starts at 0.5. It drives a cross-fade of three full-screen
 * backgrounds and the colors of the arrows, labels, track and thumb. When the drag ends near
 * either end, a flag locks the slider, the device vibrates and the callback receives "CLASSIC" or
 * "NEO"; a release anywhere else snaps the slider back to the middle.
 */
package com.renletor.app

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun QuizChoiceScreen(onChoiceSelected: (String) -> Unit) {
    val context = LocalContext.current
    // Starting at the center makes both side layers fully transparent, so only the base background
    // shows at first.
    var sliderValue by remember { mutableStateOf(0.5f) }
    // Once set, both slider callbacks ignore further input, so onChoiceSelected fires at most once
    // while this state is remembered.
    var hasTriggered by remember { mutableStateOf(false) }

    val infiniteTransition = rememberInfiniteTransition(label = "arrow")
    // Pulses between 0.3 and 0.9 over 800 ms each way; the pulse only shows on an arrow once the
    // slider has moved past 0.4 or 0.6.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.3f,
        targetValue = 0.9f,
        animationSpec = infiniteRepeatable(
            animation = tween(800, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "alpha"
    )

    // МАТЕМАТИЧЕСКОЕ СМЕШИВАНИЕ СЛОЕВ
    // Формула гарантирует, что при 0.0 и 1.0 сумма всех альф равна 1.0
    val alphaFuture = if (sliderValue > 0.5f) (sliderValue - 0.5f) * 2f else 0f
    // Mirror of alphaFuture: a slider value of 0.25 gives (0.5 - 0.25) * 2 = 0.5, while
    // alphaFuture is 0 on this side, so at most one side layer is visible at a time.
    val alphaClassic = if (sliderValue < 0.5f) (0.5f - sliderValue) * 2f else 0f
    // Takes the remainder so the three alphas always add up to 1: at 0.25 the base is 0.5, at 0.5
    // it is 1, and at 0.0 or 1.0 it is 0.
    val alphaBase = 1f - (alphaClassic + alphaFuture)

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {

        // ГРУППА ФОНОВ С МАСКИРОВАНИЕМ
        Box(modifier = Modifier.fillMaxSize()) {
            // 1. Базовый фон
            Image(
                painter = painterResource(id = R.drawable.bg_entry_base),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().alpha(alphaBase),
                contentScale = ContentScale.Crop
            )
            // 2. Фон Classic (проступает при сдвиге влево)
            Image(
                painter = painterResource(id = R.drawable.bg_entry_classic),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().alpha(alphaClassic),
                contentScale = ContentScale.Crop
            )
            // 3. Фон Future (проступает при сдвиге вправо)
            Image(
                painter = painterResource(id = R.drawable.bg_entry_future),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().alpha(alphaFuture),
                contentScale = ContentScale.Crop
            )
        }

        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 32.dp, vertical = 80.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The text and track turn white only above 0.5, where the future background takes
                // over; at exactly 0.5 they stay black.
                val tintColor = if (sliderValue > 0.5f) Color.White else Color.Black

                Row(Modifier.fillMaxWidth().padding(bottom = 12.dp), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                    // The left arrow pulses orange only below 0.4; otherwise it is a faint version
                    // of the current tint.
                    val leftColor = if (sliderValue < 0.4f) Color(0xFFFF6A00).copy(alpha = alpha) else tintColor.copy(alpha = 0.4f)
                    Icon(Icons.Default.KeyboardArrowLeft, null, modifier = Modifier.size(40.dp), tint = leftColor)
                    Text("ТЯНИ ДЛЯ ВЫБОРА", color = tintColor.copy(alpha = 0.8f), fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    // Same rule as the left arrow, mirrored: it pulses cyan only above 0.6.
                    val rightColor = if (sliderValue > 0.6f) Color(0xFF00F2FF).copy(alpha = alpha) else tintColor.copy(alpha = 0.4f)
                    Icon(Icons.Default.KeyboardArrowRight, null, modifier = Modifier.size(40.dp), tint = rightColor)
                }

                // Dragging only moves the value; the choice itself is decided when the drag is
                // released.
                Slider(
                    value = sliderValue,
                    onValueChange = { if (!hasTriggered) sliderValue = it },
                    onValueChangeFinished = {
                        if (!hasTriggered) {
                            // A release at 0.2 or less picks CLASSIC and one at 0.8 or more picks
                            // NEO. Anything in between resets the slider to 0.5, so a release at
                            // 0.7 snaps back.
                            if (sliderValue <= 0.2f) {
                                // The flag is set before the callback, so the slider stays locked
                                // even if the caller keeps this screen on display.
                                hasTriggered = true
                                vibrate(context, 60)
                                onChoiceSelected("CLASSIC")
                            } else if (sliderValue >= 0.8f) {
                                hasTriggered = true
                                vibrate(context, 60)
                                onChoiceSelected("NEO")
                            } else sliderValue = 0.5f
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = SliderDefaults.colors(activeTrackColor = tintColor.copy(alpha = 0.3f), inactiveTrackColor = tintColor.copy(alpha = 0.2f)),
                    thumb = {
                        Box(Modifier.size(42.dp).shadow(12.dp, CircleShape).background(lerp(Color(0xFFFF6A00), Color(0xFF00F2FF), sliderValue), CircleShape).background(Color.White.copy(alpha = 0.3f), CircleShape))
                    }
                )

                Row(Modifier.fillMaxWidth().padding(top = 12.dp), Arrangement.SpaceBetween, Alignment.Top) {
                    // Opacity grows from 0.7 at the center to 1.0 at the far left; with
                    // alphaClassic at 0.5 it is 0.85.
                    Text(
                        text = "CLASSIC",
                        color = Color(0xFFFF6A00).copy(alpha = 0.7f + (0.3f * alphaClassic)),
                        fontSize = 16.sp, fontWeight = FontWeight.Black
                    )
                    // Same scaling as CLASSIC, driven by alphaFuture, so it reaches full opacity
                    // only at 1.0.
                    Text(
                        text = "FUTURE",
                        color = Color(0xFF00F2FF).copy(alpha = 0.7f + (0.3f * alphaFuture)),
                        fontSize = 16.sp, fontWeight = FontWeight.Black
                    )
                }
            }
        }
    }
}

/**
 * Plays a single vibration lasting duration milliseconds, using whichever API the running SDK
 * level offers.
 */
private fun vibrate(context: Context, duration: Long) {
    // From Android 12 (S) the default vibrator comes from VibratorManager; older versions read
    // VIBRATOR_SERVICE directly.
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
    } else {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    // VibrationEffect exists only from API 26 (O), so older devices use the duration-only call
    // instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        @Suppress("DEPRECATION") vibrator.vibrate(duration)
    }
}
