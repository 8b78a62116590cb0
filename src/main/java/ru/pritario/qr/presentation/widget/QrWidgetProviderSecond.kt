/*
 * Reuses all of QrWidgetProvider's click and update handling unchanged under a second provider
 * class.
 */
package ru.pritario.qr.presentation.widget

class QrWidgetProviderSecond : QrWidgetProvider() {

}
