package listeners

/**
 * Receives the user's answer to a confirmation asked before an attachment is sent.
 */
interface AnswerListener {
    enum class ConfirmChoice {
        Yes,
        No
    }

    fun onAnswer(choice: ConfirmChoice?)
}
