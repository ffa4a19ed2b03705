/*
 * Shows the bonus layout with a back control whose tap calls finish; all visible content comes
 * from activity_bonus itself.
 */
package com.renletor.app

import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

class BonusActivity : AppCompatActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bonus)
        
        // Кнопка назад
        findViewById<LinearLayout>(R.id.btnBack).setOnClickListener {
            finish()
        }
    }
}
