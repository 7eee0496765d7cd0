package com.alnenor.neo.domain.model

// Запись словаря getDictionaryManager.php (разбирается Gson)
class DictionaryModel
