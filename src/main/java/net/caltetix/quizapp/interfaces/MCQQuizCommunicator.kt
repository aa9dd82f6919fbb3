/*
 * Relays Mcq objects between components through one lazily created shared instance, with separate
 * streams for current and previous updates. The setters push into subjects, and the getters expose
 * those subjects as observables.
 */
package net.caltetix.quizapp.interfaces

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import net.caltetix.quizapp.http.model.Mcq

class MCQQuizCommunicator {

    /**
     * Publish subjects replay nothing, so a subscriber only receives items pushed after it
     * subscribes.
     */
    private val mcqSubject: PublishSubject<Mcq> = PublishSubject.create()
    private val mcqPrevSubject: PublishSubject<Mcq> = PublishSubject.create()

    companion object {
        private var instance: MCQQuizCommunicator? = null

        fun instanceOf(): MCQQuizCommunicator? {
            if (instance == null) {
                instance = MCQQuizCommunicator()
            }
            return instance
        }
    }

    fun setUpdatedMcq(mcq: Mcq) {
        mcqSubject.onNext(mcq)
    }

    fun getMcq(): Observable<Mcq> {
        return mcqSubject
    }
    fun setUpdatedMcqPrev(mcq: Mcq) {
        mcqPrevSubject.onNext(mcq)
    }

    fun getMcqPrev(): Observable<Mcq> {
        return mcqPrevSubject
    }
}
