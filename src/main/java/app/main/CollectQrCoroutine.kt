package app.main

import prirarix.PriraRixEntry

// Synthetic class for deleting qr
internal suspend fun collectQr(controller: MainSheetController, qr: PriraRixEntry) {
    // Deletes by id only, so the entry's other fields are not compared.
    controller.repository.deleteById(qr.id)
}
