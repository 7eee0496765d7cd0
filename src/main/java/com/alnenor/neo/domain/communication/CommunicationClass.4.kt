package com.alnenor.neo.domain.communication

import com.alnenor.neo.domain.model.ChangesModel
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

class CommunicationClass {
    private val ChangeUtils = ChangeClass()


    /*
    FORMAT ARRAYS AND PARAMS
     */
    fun formatChangesArray(value:Array<String>): List<ChangesModel> {
        val lCHangesList: MutableList<ChangesModel> = ArrayList()
        var cntAdd=0
        var pos=0

        val emptyChange = ChangesModel(-1,"","","","",
            "","","","","","","","")
        var lTempChange = emptyChange
        for ((idx,element) in value.withIndex()) {
            if (idx==600) break //too much cycle
            if(pos==0) lTempChange.modbusReg = element
            if(pos==1) lTempChange.mask = element
            if(pos==2) lTempChange.part = element
            if(pos==3) lTempChange.date = element
            if(pos==4) lTempChange.time = element
            if(pos==5) lTempChange.data = element
            if(pos==6) lTempChange.crc = element

            pos++
            if(pos>6){
                pos=0
                //FORMAT THIS CHANGE
                try{
                    if(lTempChange.crc!="65535" && lTempChange.crc!=null && lTempChange.crc!="" &&
                        lTempChange.date!=null && lTempChange.date.length>4) {
                        lTempChange.datetime =
                            formaDateJournal(lTempChange.date) + " " + formaTimeJournal(lTempChange.time)
                        lTempChange.origDatetime =
                            formaDateJournalToOrig(lTempChange.date) + " " + formaTimeJournalToOrig(
                                lTempChange.time
                            )
                        lTempChange.changeDescr =
                            ChangeUtils.getChangeDescription(lTempChange.modbusReg.toInt())
                        lTempChange.oldVal = ChangeUtils.getOldValChange(
                            lTempChange.mask,
                            lTempChange.data,
                            lTempChange.modbusReg.toInt()
                        )
                        lTempChange.newVal = ChangeUtils.getNewValChange(
                            lTempChange.mask,
                            lTempChange.data,
                            lTempChange.modbusReg.toInt()
                        )
                        lTempChange.id = cntAdd
                        lCHangesList.add(lTempChange)
                        cntAdd++
                    }
                }catch (e:Exception){}
                lTempChange= ChangesModel(-1,"","","","",
                    "","","","","","","","")
            }
        }
        return lCHangesList
    }
    fun formtLongStringChanges(list: List<ChangesModel>): List<ChangesModel> {
        var newCHangesList: MutableList<ChangesModel> = ArrayList()
        val changeTemp = ChangesModel(-1,"","","","",
            "","","","","","","","")
        var oldLongVal=""
        var newLongVal = ""
        for(i in list.indices){
            var part = list[i].part
            var isNextMore=false
            // a negative part marks a continued value, unless the next entry has a positive part
            try{
                if(list[i+1].part.toInt()>0) {
                    isNextMore= false
                } else if(list[i].part.toInt()<0) {
                    isNextMore= true
                } else {
                    isNextMore= false
                }
            }
            catch (e:Exception){ }
            try{
                //if not 0 or another more part - add to next
                if(part!="0" && !isNextMore && part!="1"){
                    oldLongVal=list[i].oldVal + oldLongVal
                    newLongVal=list[i].newVal + newLongVal

                } else{
                    //catch this case - small array
                    //if not 0 but not changes and not part of array - just add this value to return array - else much array
                    if(oldLongVal=="" && newLongVal=="" && list[i].part.toInt()>=0 && part!="1"){
                        newCHangesList.add(list[i])
                    } else {
                        //if 0 - it's first part of array
                        oldLongVal=list[i].oldVal + oldLongVal
                        newLongVal=list[i].newVal + newLongVal

                        // collected fragments are hex-encoded UTF-8 text
                        try{ list[i].oldVal = oldLongVal.hexStringToByteArray().toString(Charsets.UTF_8) } catch (e:Exception){ list[i].oldVal=oldLongVal }
                        try{list[i].newVal = newLongVal.hexStringToByteArray().toString(Charsets.UTF_8) } catch (e:Exception){ list[i].newVal=newLongVal}
                        oldLongVal=""
                        newLongVal=""
                        newCHangesList.add(list[i])
                    }
                }
            }
            catch (e:Exception){}
        }


        return newCHangesList
    }
    fun formatStatusWork(value: String):String{
        var result = value
        if(result=="0") result="Отключено"
        else if(result=="1") result="Работает"
        return result.toString()
    }
    fun formatStatusLic(value: String):String{
        var result = value
        if(result=="0") result="Не активирована"
        else if(result=="1") result="Активирована"
        return result.toString()
    }
    fun formatTempMeasTime(value: String):String{
        var result = value
        if(result=="20") result="0"
        else if(result=="40") result="1"
        else if(result=="60") result="2"
        else result="Error"
        return result.toString()
    }
    fun formatTempMeasTimeWrite(value: String):String{
        var result = value
        if(result=="0") result="20"
        else if(result=="1") result="40"
        else result="60"
        return result.toString()
    }
    //FORMAT STRING
    fun formatRound(value: String, type:String, pow:Int):String{
        var pow_ = pow
        var strRes:String=value
        if(value!="Infinity" && value!="NaN"){
            try {
                if(pow==1)
                    strRes=value.toFloat().roundToInt().toString()
                else{
                    if(type == "float") strRes= (((value.toFloat() * pow_).roundToInt()).toFloat() / pow_).toString()
                    if(type == "double") strRes= (((value.toDouble() * pow_).roundToInt()).toDouble() / pow_).toString()
                }
            }
            catch (e:Exception){}
            val lengthh=(pow_.toString().length)-1
            val arrStrRes = strRes.split(".")
            if(arrStrRes.size==1) strRes = strRes + "."+getZeroToRound(lengthh,0)
            if(arrStrRes.size==2) strRes+=getZeroToRound(lengthh,arrStrRes[1].length)

        }
        else strRes="NaN"
        return strRes.toString()
    }
    fun getZeroToRound(needCnt:Int, realCnt:Int):String{
        var strRes:String=""
        val cntDiff=needCnt-realCnt
        if(cntDiff>0){
            for (i in 0..cntDiff-1)
                strRes+="0"
        }
        return strRes.toString()
    }
    fun formatRoundVolume(value: String):String{
        var strRes:String=value
        try {
            strRes= BigDecimal(value).setScale(4, RoundingMode.DOWN).toDouble().toString()
        }
        catch (e:Exception){}
        val arrStrRes = strRes.split(".")
        if(arrStrRes.size==1) strRes = strRes + "."+getZeroToRound(4,0)
        if(arrStrRes.size==2) strRes+=getZeroToRound(4,arrStrRes[1].length)
        return strRes.toString()
    }
    fun formatRoundVolumePoverka(value: String):String{
        var strRes:String=value
        try {
            strRes= BigDecimal(value).setScale(6, RoundingMode.HALF_UP).toDouble().toString()
        }
        catch (e:Exception){}
        val arrStrRes = strRes.split(".")
        if(arrStrRes.size==1) strRes = strRes + "."+getZeroToRound(6,0)
        if(arrStrRes.size==2) strRes+=getZeroToRound(6,arrStrRes[1].length)
        return strRes.toString()
    }
    fun formatRoundFlow(value: String):String{
        var strRes:String=value
        try {
            strRes= BigDecimal((value.toDouble()*3600000).toString()).setScale(3, RoundingMode.DOWN).toDouble().toString()
        }
        catch (e:Exception){}
        val arrStrRes = strRes.split(".")
        if(arrStrRes.size==1) strRes = strRes + "."+getZeroToRound(3,0)
        if(arrStrRes.size==2) strRes+=getZeroToRound(3,arrStrRes[1].length)
        return strRes.toString()
    }
    fun formatRoundFlowCal(value: String):String{
        var strRes:String=value
        try {
            strRes= BigDecimal((value.toDouble()*3600*1000).toString()).setScale(3, RoundingMode.DOWN).toDouble().toString()
        }
        catch (e:Exception){}
        val arrStrRes = strRes.split(".")
        if(arrStrRes.size==1) strRes = strRes + "."+getZeroToRound(3,0)
        if(arrStrRes.size==2) strRes+=getZeroToRound(3,arrStrRes[1].length)
        return strRes.toString()
    }
    fun formatRoundKoeff1(value: String):String{
        var strRes:String=value
        try {
            strRes= BigDecimal((value).toDouble().toString()).setScale(3, RoundingMode.DOWN).toDouble().toString()
        }
        catch (e:Exception){}
        val arrStrRes = strRes.split(".")
        if(arrStrRes.size==1) strRes = strRes + "."+getZeroToRound(6,0)
        if(arrStrRes.size==2) strRes+=getZeroToRound(6,arrStrRes[1].length)
        return strRes.toString()
    }
    fun formatSecToHour(value: String):String{
        var strRes:String=value
        try {
            val tempVal = (value).toDouble()
            strRes= formatRound((tempVal / 3600).toString(),"float", 10)
        }
        catch (e:Exception){}
        return strRes.toString()
    }
    fun formatFlowType(value: String):String{
        var strRes:String="Error"
        if(value=="0") strRes="G0"
        else if(value=="1") strRes="G1.6"
        else if(value=="2") strRes="G2.5"
        else if(value=="3") strRes="G4"
        else if(value=="4") strRes="G5"
        else if(value=="5") strRes="G6"
        else if(value=="6") strRes="G10"
        else if(value=="7") strRes="G16"
        else if(value=="8") strRes="G25"
        else if(value=="9") strRes="G40"
        else if(value=="10") strRes="G65"
        else if(value=="11") strRes="G100"
        return strRes.toString()
    }

}
