/*
 * Hands out loading-screen phrases one at a time from two fixed lists. Each list is shuffled once
 * when the object is first used, and calls cycle through it so no phrase repeats until all ten in
 * that list have appeared.
 */
package com.renletor.app

object LoadingPhrasesManager {
    private val standardPhrases = arrayOf(
        "...идет погрузка багажа...",
        "...готовим посадочные талоны...",
        "...подаем трап...",
        "...ищем лучшие варианты...",
        "...сбиваем цены...",
        "...проверяем качество отелей...",
        "...ищем хорошую погоду...",
        "...проверяем топливо...",
        "...протираем иллюминаторы...",
        "...настраиваем кондиционеры..."
    ).apply { shuffle() }

    private val cruisePhrases = arrayOf(
        "...поднимаем якорь...",
        "...ищем попутный ветер...",
        "...готовим каюты...",
        "...проверяем шлюпки...",
        "...надраиваем палубу...",
        "...ловим радиоволну...",
        "...заполняем бассейн...",
        "...охлаждаем напитки...",
        "...сверяем курс по звездам...",
        "...поднимаем паруса..."
    ).apply { shuffle() }

    /**
     * Separate indices keep standard and cruise calls from disturbing each other's rotation.
     */
    private var standardIndex = 0
    private var cruiseIndex = 0

    fun getNextStandardPhrase(): String {
        val phrase = standardPhrases[standardIndex]
        // The modulo wraps after the last entry, so index 9 becomes (9+1)%10 = 0 and the same
        // shuffled order starts over.
        standardIndex = (standardIndex + 1) % standardPhrases.size
        return phrase
    }

    fun getNextCruisePhrase(): String {
        val phrase = cruisePhrases[cruiseIndex]
        cruiseIndex = (cruiseIndex + 1) % cruisePhrases.size
        return phrase
    }
}
