package com.alnenor.neo.domain.communication

import com.alnenor.neo.domain.model.ArchModel
import com.alnenor.neo.domain.model.ErrorFormatModel
import com.alnenor.neo.domain.model.EventsModel

class CommunicationClass {

    private var EventUtils = EventClass()

    fun summTwoErrors(e1: String, e2: String): String {
        val list = ArrayList<ErrorFormatModel>()
        val listCur = ArrayList<ErrorFormatModel>()
        val listMem = ArrayList<ErrorFormatModel>()

        val curErrors = e1.replace(" ", "").split(",");
        val memErrors = e2.replace(" ", "").split(",");

        var newErrors: String = ""

        if (e1 != "" && e1 != "Нет ошибок") {
            for (i in 0 until curErrors.size) {
                val model = ErrorFormatModel(curErrors[i].toInt(), curErrors[i], curErrors[i])
                listCur.add(model)
            }
        }

        // Errors from memory are marked with an asterisk
        if (e2 != "" && e2 != "Нет ошибок") {
            for (i in 0 until memErrors.size) {
                val model = ErrorFormatModel(memErrors[i].toInt(), memErrors[i], memErrors[i] + "*")
                listMem.add(model)
            }
        }

        list.addAll(listCur);

        var listMemNew = ArrayList<ErrorFormatModel>()

        // Keep only memory errors that are not among the current ones
        for (i in 0 until listMem.size) {
            var isAdd = true
            for (j in 0 until listCur.size) {
                if (listMem.get(i).id == listCur.get(j).id) isAdd = false
            }
            if (isAdd) listMemNew.add(listMem.get(i))
        }

        list.addAll(listMemNew);

        val list1 = list.sortedBy { it.id }.toMutableList()

        for (i in 0 until list1.size) {
            newErrors += list1.get(i).error2 + ", "
        }

        if (newErrors.length > 0) newErrors = newErrors.substring(0, newErrors.length - 2)
        if (newErrors == "") newErrors = "Нет ошибок"

        return newErrors;
    }

    fun formatAccessLevel(value: String): String {
        when (value) {
            "1" -> return "Не авторизован"
            "2" -> return "Пользователь"
            "4" -> return "Поставщик"
            "8" -> return "Сервисный центр"
            "16" -> return "Производитель"
        }
        return value
    }

    fun formatPlombNum(value: String): String {
        if (value == "0") return "Пломба сорвана"
        return value
    }

    fun formaDatetimeArch(value: String, isShort: Boolean): String {
        var result = value
        try {
            if (value.length == 10) {
                val YY = value.substring(0, 4);
                val MM = value.substring(4, 6);
                val DD = value.substring(6, 8)
                val hh = value.substring(8, 10)
                result = DD + "." + MM + "." + YY + " " + hh + ":00"
            }
            if (value.length == 8) {
                val YY = value.substring(0, 4);
                val MM = value.substring(4, 6);
                val DD = value.substring(6, 8)
                result = DD + "." + MM + "." + YY
            }
            if (isShort) return result.split(" ")[0]
        } catch (e: Exception) {
        }
        return result
    }

    fun formaDatetimeArchToOrig(value: String): String {
        var result = value
        try {
            if (value.length == 10) {
                val YY = value.substring(0, 4);
                val MM = value.substring(4, 6);
                val DD = value.substring(6, 8)
                val hh = value.substring(8, 10)
                result = YY + MM + DD + " " + hh + "0000"
            }
            if (value.length == 8) {
                val YY = value.substring(0, 4);
                val MM = value.substring(4, 6);
                val DD = value.substring(6, 8)
                result = YY + MM + DD + " " + "000000"
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun formaDateJournal(value: String): String {
        var result = value
        try {
            if (value.length == 8) {
                val YY = value.substring(0, 4);
                val MM = value.substring(4, 6);
                val DD = value.substring(6, 8)
                result = DD + "." + MM + "." + YY
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun formaDateJournalToOrig(value: String): String {
        var result = value
        try {
            if (value.length == 8) {
                val YY = value.substring(0, 4);
                val MM = value.substring(4, 6);
                val DD = value.substring(6, 8)
                result = YY + MM + DD
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun formaTimeJournal(value: String): String {
        var result = value
        if (value.length == 1) result = "00000" + value
        if (value.length == 2) result = "0000" + value
        if (value.length == 3) result = "000" + value
        if (value.length == 4) result = "00" + value
        if (value.length == 5) result = "0" + value
        try {
            if (result.length == 6) {
                val hh = result.substring(0, 2);
                val mm = result.substring(2, 4);
                val ss = result.substring(4, 6)
                result = hh + ":" + mm + ":" + ss
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun formaTimeJournalToOrig(value: String): String {
        var result = value
        if (value.length == 1) result = "00000" + value
        if (value.length == 2) result = "0000" + value
        if (value.length == 3) result = "000" + value
        if (value.length == 4) result = "00" + value
        if (value.length == 5) result = "0" + value
        try {
            if (result.length == 6) {
                val hh = result.substring(0, 2);
                val mm = result.substring(2, 4);
                val ss = result.substring(4, 6)
                result = hh + mm + ss
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun formatArchArray(value: Array<String>, isShort: Boolean, isDlit: Boolean): MutableList<ArchModel> {
        val list = ArrayList<ArchModel>()
        var pos = 0
        var cntAdd = 0
        var limit = 13
        if (isDlit) limit = 16
        var model = ArchModel(-1, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0", "0", "0")
        for ((index, i) in value.withIndex()) {
            if (index != 600) {
                if (pos == 0) {
                    model.datetime = formaDatetimeArch(i, isShort)
                    model.origDatetime = formaDatetimeArchToOrig(i)
                }
                if (pos == 1) {
                    model.biosTime = i
                }
                if (pos == 2) {
                    model.events = getErrorsNums2(i)
                    model.origEvents = i
                }
                if (pos == 3) {
                    model.totalTime = i
                }
                if (pos == 4) {
                    model.pres = formatRound(i, "float", 1000)
                }
                if (pos == 5) {
                    model.temp = formatRound(i, "float", 100)
                }
                if (pos == 6) {
                    model.komp = formatRound(i, "float", 10000)
                }
                if (pos == 7) {
                    model.vol = formatRound(i, "double", 10000)
                }
                if (pos == 8) {
                    model.volSt = formatRound(i, "double", 10000)
                }
                if (pos == 9) {
                    model.volStErr = formatRound(i, "double", 10000)
                }
                if (pos == 10) {
                    model.volAll = formatRound(i, "double", 10000)
                }
                if (pos == 11) {
                    model.volStAll = formatRound(i, "double", 10000)
                }
                if (pos == 12) {
                    model.volStErrAll = formatRound(i, "double", 10000)
                }
                if (pos == 13) {
                    model.crc = i;
                }
                if (isDlit) {
                    if (pos == 13) {
                        model.dlitMagnet = i
                    }
                    if (pos == 14) {
                        model.dlitFlow = i
                    }
                    if (pos == 15) {
                        model.dlitTemp = i
                    }
                    if (pos == 16) {
                        model.crc = i;
                    }
                }

                pos++

                // A full record has been read: validate and store it
                if (pos > limit) {
                    pos = 0
                    if (model.datetime != "4294967295" && model.crc != "65535" && model.volSt != "NaN" && (model.crc != null && model.crc != "") && (model.datetime != null && model.datetime!!.length > 6)) {
                        model.eventsDescr = getErrorsDescr2(model.events!!)!!

                        if (model.eventsDescr != "" && ((model.dlitMagnet != "" && model.dlitMagnet != "0") || (model.dlitFlow != "" && model.dlitFlow != "0") || (model.dlitTemp != "" && model.dlitTemp != "0"))) model.eventsDescr += "\n\n"
                        if (model.dlitMagnet != "" && model.dlitMagnet != "0") model.eventsDescr += "Длительность ошибки воздействия магнита " + model.dlitMagnet + " с\n"
                        if (model.dlitFlow != "" && model.dlitFlow != "0") model.eventsDescr += "Длительность ошибки выхода за границы расхода " + model.dlitFlow + " с\n"
                        if (model.dlitTemp != "" && model.dlitTemp != "0") model.eventsDescr += "Длительность ошибки выхода за границы температуры " + model.dlitTemp + " с\n"

                        model.id = cntAdd
                        list.add(model)
                        cntAdd++
                    }
                    model = ArchModel(-1, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0", "0", "0")
                }
            } else {
                break
            }
        }
        return list
    }

    fun String.hexStringToByteArray(): ByteArray {
        check(length % 2 == 0) { "Must have an even length" }
        return chunked(2)
                .map { it.toInt(16).toByte() }
                .toByteArray()
    }

    fun formatEventsArray(value: Array<String>): MutableList<EventsModel> {
        val list = ArrayList<EventsModel>()
        var pos = 0
        var cntAdd = 0
        var model = EventsModel(-1, "", "", "", "", "", "", "", "", "", "", "")
        for ((index, i) in value.withIndex()) {
            if (index != 600) {
                if (pos == 0) {
                    model.date = i
                }
                if (pos == 1) {
                    model.time = i
                }
                if (pos == 2) {
                    model.event = i
                }
                if (pos == 3) {
                    model.data = i
                }
                if (pos == 4) {
                    model.crc = i;
                }
                pos++
                // A full record has been read: validate, decode and store it
                if (pos > 4) {
                    pos = 0
                    if (model.crc != "65535" && (model.crc != null && model.crc != "") && (model.date != null && model.date!!.length > 4)) {
                        try {
                            model.datetime = formaDateJournal(model.date!!) + " " + formaTimeJournal(model.time!!)
                            model.origDatetime = formaDateJournalToOrig(model.date!!) + " " + formaTimeJournalToOrig(model.time!!)

                            val eventMask = model.event!!
                            val data = model.data!!
                            val code = EventUtils.getIsEventCode(eventMask);
                            val isAlarm = EventUtils.funIsAlarm(eventMask);
                            val alarmState = EventUtils.funAlarmState(eventMask);
                            val alarmStatus = EventUtils.funAlarmStatus(isAlarm, alarmState, code);
                            val modbusReg = EventUtils.getModbusReg(data)
                            model.eventDescr = EventUtils.getEventDescription(isAlarm, code, modbusReg, data);

                            model.oldVal = EventUtils.getOldValEvent(isAlarm, code, modbusReg, data);
                            model.newVal = EventUtils.getNewValEvent(isAlarm, code, modbusReg, data);
                            model.status = alarmStatus

                            model.id = cntAdd
                            list.add(model)
                            cntAdd++

                        } catch (e: Exception) {
                        }
                    }
                    model = EventsModel(-1, "", "", "", "", "", "", "", "", "", "", "")
                }
            } else {
                break
            }
        }
        return list
    }

}
