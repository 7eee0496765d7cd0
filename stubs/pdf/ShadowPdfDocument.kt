// Заменитель движка PDF Android (Skia) для тестов под Robolectric (не часть приложения): у Robolectric нет его
// библиотеки, и PdfDocument не открывается. Теневой класс PdfDocument собирает строки, которые приложение рисует
// на каждой странице, и пишет их простым PDF: страница заданного размера, строка - оператор Tj в точке рисования
// (текст в UTF-8). Подключен ко всем запускам Robolectric в src/test/resources/robolectric.properties (shadows=...).
package com.alnenor.neo.stubs

import android.graphics.pdf.PdfDocument
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.io.ByteArrayOutputStream
import java.io.OutputStream

@Implements(PdfDocument::class)
class ShadowPdfDocument {

    @RealObject
    private lateinit var document: PdfDocument

    private class Page(val width: Int, val height: Int, val lines: List<Triple<Float, Float, String>>)

    private val pages = mutableListOf<Page>()

    @ForType(PdfDocument::class)
    private interface PdfDocumentReflector {
        @Direct
        fun finishPage(page: PdfDocument.Page)
    }

    companion object {
        @JvmStatic
        @Implementation
        fun nativeStartPage(document: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int): Long = 1
    }

    @Implementation
    protected fun nativeCreateDocument(): Long = 1

    @Implementation
    protected fun finishPage(page: PdfDocument.Page) {
        val canvas = shadowOf(page.canvas)
        val lines = (0 until canvas.textHistoryCount).map { canvas.getDrawnTextEvent(it).let { e -> Triple(e.x, e.y, e.text) } }
        pages.add(Page(page.info.pageWidth, page.info.pageHeight, lines))
        reflector(PdfDocumentReflector::class.java, document).finishPage(page)
    }

    // Объекты: 1 - каталог, 2 - дерево страниц, 3 - шрифт, далее по два на страницу (страница и ее текст)
    @Implementation
    protected fun nativeWriteTo(nativeDocument: Long, out: OutputStream, chunk: ByteArray) {
        val objects = mutableListOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${4 + it * 2} 0 R" }}] /Count ${pages.size} >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        )
        pages.forEachIndexed { i, page ->
            val text = page.lines.joinToString("\n") { (x, y, line) ->
                "BT /F1 8 Tf $x ${page.height - y} Td (${line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")}) Tj ET"
            }
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ${page.width} ${page.height}] /Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + i * 2} 0 R >>")
            objects.add("<< /Length ${text.toByteArray().size} >>\nstream\n$text\nendstream")
        }
        val pdf = ByteArrayOutputStream()
        pdf.write("%PDF-1.4\n".toByteArray())
        val offsets = objects.mapIndexed { i, body ->
            pdf.size().also { pdf.write("${i + 1} 0 obj\n$body\nendobj\n".toByteArray()) }
        }
        val xref = pdf.size()
        pdf.write(("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n" + offsets.joinToString("") { "%010d 00000 n \n".format(it) } +
            "trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n").toByteArray())
        out.write(pdf.toByteArray())
    }
}
