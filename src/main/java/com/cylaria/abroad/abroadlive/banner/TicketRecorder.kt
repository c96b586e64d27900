package com.cylaria.abroad.abroadlive.banner

import com.cylaria.abroad.component.model.SessionBean
import com.cylaria.abroad.component.manager.UserManager
import com.cylaria.abroad.dongbysdk.utils.CacheHelper

/**
 * Remembers, per user, which ticket time ranges have already been received.
 * The ranges are kept in [CacheHelper] under "<user id>::Tickets".
 */
object TicketRecorder {

    private val received = HashMap<String, String>()

    private var pendingTicket: SessionBean.TicketTime? = null

    private var lastCheckTime = 0L

    /** The current user's ranges, loaded from the cache the first time they are needed. */
    private fun currentTickets(): String = received.getOrPut(UserManager.getUserId()) {
        CacheHelper.getOrDefault("${UserManager.getUserId()}::Tickets", "")
    }

    /**
     * @return -1 if called within 30s of [lastCheckTime], 1 if the current ticket
     * has not been received yet (it becomes pending), 0 otherwise
     */
    fun checkTicket(): Int {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastCheckTime < 30000) {
            return -1
        }
        lastCheckTime = currentTime
        val ticketTime = SessionBean.findShowableTicketTime()
        if (ticketTime != null) {
            val tickets = currentTickets()
            // A match is a substring test on the comma-joined "start-end" ranges.
            if (tickets.contains("${ticketTime.start}-${ticketTime.end}")) {
                return 0
            }
            // Kept so recordTicket stores exactly the range this check found unreceived.
            pendingTicket = ticketTime
            return 1
        }
        return 0
    }

    fun recordTicket() {
        pendingTicket?.let { ticketTime ->
            val timeRange = "${ticketTime.start}-${ticketTime.end}"
            var tickets = currentTickets()
            if (!tickets.contains(timeRange)) {
                // Every entry gets a leading comma, e.g. "" becomes ",10-20", then ",10-20,30-40".
                tickets = "$tickets,$timeRange"
                received[UserManager.getUserId()] = tickets
                CacheHelper.put("${UserManager.getUserId()}::Tickets",
                    received[UserManager.getUserId()]
                )
            }
            // Cleared whether or not the range was new, so a second call without a new check does
            // nothing.
            pendingTicket = null
        }
    }
}
