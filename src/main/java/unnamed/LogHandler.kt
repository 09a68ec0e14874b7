/*
 * A shared java.util.logging handler that passes each record's logger name, mapped level, message
 * and throwable to LogWriter.writer.
 */
package unnamed

import java.util.logging.Handler
import java.util.logging.LogRecord

class LogHandler : Handler() {

  companion object {
    @JvmField
    val instance = LogHandler()
  }

  override fun close() = Unit

  override fun flush() = Unit

  override fun publish(record: LogRecord) = LogWriter.writer.log(
    record.loggerName, LevelMapper.toLevel(record), record.message, record.thrown
  )
}
