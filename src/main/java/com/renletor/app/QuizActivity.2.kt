package com.renletor.app

import androidx.appcompat.app.AppCompatActivity

// This file shows part 2 of 5 of the QuizActivity class. It holds the code that fills the
// active question list from a themed question bank, picking a random subset of up to six.
// Members used here but declared in other parts:
//   private class QuizQuestion
class QuizActivity : AppCompatActivity() {

    /**
     * Holds the questions for the current round. In this code it changes only in loadQuestionBank,
     * which clears it and then adds six shuffled entries. After each call it therefore has exactly
     * six items, in random order.
     */
    private val activeQuestions = mutableListOf<QuizQuestion>()

    /**
     * Refills activeQuestions for one round from the bank that matches theme. The bank is rebuilt
     * on every call, then shuffled and cut to six entries. shuffled() uses Kotlin's default Random
     * with no fixed seed, so two calls with the same theme usually give different questions in a
     * different order. The "NEO" bank holds 75 entries and the other holds 16, so take(6) always
     * returns exactly six here. If a bank ever held fewer than six, take would return all of them
     * without failing.
     */
    private fun loadQuestionBank(theme: String) {
        // Clearing first makes each call replace the round rather than add to it. Without it, a
        // second call would leave twelve questions in the list and the earlier round would mix
        // into the new one.
        activeQuestions.clear()
        // This list is local and dropped after the call, so only the six picked questions stay
        // reachable through activeQuestions. shuffled() returns a new list and leaves bank
        // unchanged. Each add here creates a separate object, so no question is picked twice in
        // one round, even where two entries share the same text.
        val bank = mutableListOf<QuizQuestion>()

        // The match is exact and case-sensitive. Only "NEO" selects this bank; every other theme
        // value falls through to the else bank.
        if (theme == "NEO") {
            // Every entry passes, in order: a heading, a first option followed by two arrays of
            // country identifiers, a second option followed by two arrays, and a final option with
            // no arrays. setWeight is chained on only a few entries, and its return value is what
            // gets added to the bank. The random pick at the end gives every entry the same chance
            // and never reads a weight, so weights have no effect on which six are chosen.
            bank.add(QuizQuestion("СЕНСОРНЫЙ КОД", "ПАЛОЧКИ И ЗМЕИ", arrayOf("CHINA", "VIETNAM", "THAILAND"), arrayOf("UAE", "TURKEY", "EGYPT", "RUSSIA"), "ВИНО И ХИНКАЛИ", arrayOf("GEORGIA", "ARMENIA", "FRANCE"), arrayOf("CHINA", "VIETNAM", "MALDIVES"), "ПИЩА БОГОВ").setWeight(5))

            bank.add(QuizQuestion("ТЕРМИЧЕСКИЙ ПРОТОКОЛ", "РАСКАЛЕННЫЕ ПЕСКИ", arrayOf("EGYPT", "UAE", "TURKEY"), arrayOf("RUSSIA", "GEORGIA", "CHINA"), "КРИО-КАМЕРА (ХОЛОД)", arrayOf("RUSSIA", "GEORGIA"), arrayOf("UAE", "EGYPT", "THAILAND"), "ЛЕД В БОКАЛЕ").setWeight(3))

            bank.add(QuizQuestion("ГЕО-ЛОКАЦИЯ", "ПЕСЧАНЫЕ ДЮНЫ", arrayOf("UAE", "EGYPT"), arrayOf("THAILAND", "CHINA"), "ГОРЫ АВАТАРА", arrayOf("CHINA", "THAILAND", "VIETNAM"), arrayOf("UAE", "TURKEY"), "МЕСТО ПОД ОДЕЯЛОМ").setWeight(4))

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

            bank.add(QuizQuestion("АРХИТЕКТУРА", "КИБЕР-ГОРОД", arrayOf("UAE", "CHINA"), arrayOf("GREECE", "ARMENIA"), "АНТИЧНЫЙ КОД", arrayOf("GREECE", "CYPR\u0423S", "ARMENIA"), arrayOf("UAE", "CHINA"), "ДОМ ИЗ ЛЕГО"))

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

            bank.add(QuizQuestion("КОД УСПЕХА", "ПОЛНЫЙ ЧЕК-ИН", arrayOf("TURKEY", "UAE", "EGYPT"), arrayOf("RUSSIA", "GEORGIA"), "МЯГКАЯ ПОСАДКА", arrayOf("MALDIVES", "CY\u0420RUS", "THAILAND"), arrayOf("CHINA", "UAE"), "ПЕРЕВЕС БАГАЖА"))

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

            // The empty arrayOf() calls compile only because the constructor parameter fixes the
            // element type. This entry has one identifier in the first array of each option and
            // nothing in the second. The same pattern appears in several later entries of this
            // bank.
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
            // This bank is used for every theme other than "NEO". Its entries use the same
            // argument order as the "NEO" bank, but in sentence case instead of upper case.
            bank.add(QuizQuestion("Финал истории?", "Вернуться другим", arrayOf("THAILAND", "SRI_LANKA", "GEORGIA"), arrayOf("UAE", "EGYPT"), "Остаться навсегда", arrayOf("MALDIVES", "FRANCE", "CYPRUS"), arrayOf("CHINA", "RUSSIA"), "Забыть, где ключи"))

            bank.add(QuizQuestion("Что в тарелке?", "Паэлья и сангрия", arrayOf("FRANCE", "GREECE", "CYPRUS"), arrayOf("RUSSIA", "GEORGIA"), "Борщ и хачапури", arrayOf("RUSSIA", "GEORGIA", "ARMENIA"), arrayOf("THAILAND", "EGYPT"), "Всё, что не приколочено"))

            bank.add(QuizQuestion("Архитектура?", "Белые домики", arrayOf("GREECE", "CYPRUS"), arrayOf("RUSSIA", "CHINA"), "Золотые купола", arrayOf("RUSSIA", "GEORGIA", "ARMENIA"), arrayOf("FRANCE", "UAE"), "Замок из песка"))

            // Like the other short entries in this bank, this one lists a single identifier per
            // option and passes an empty second array for both options.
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
}
