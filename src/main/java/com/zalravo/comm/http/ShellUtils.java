/*
 * Runs a batch of command lines in one sh or su process and returns its exit code as a
 * CommandResult, plus its output when asked. execCmd writes each line to the shell's stdin, then
 * writes exit. If output is wanted, it reads all of stdout and then all of stderr through read,
 * and only then waits for the exit code.
 */
package com.zalravo.comm.http;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * 执行 shell 命令
 */
public final class ShellUtils {

    private ShellUtils() {
    }

    /**
     * @param commands        命令
     * @param isRooted        是否以 su 执行
     * @param isNeedResultMsg 是否需要返回输出
     */
    public static CommandResult execCmd(String[] commands, boolean isRooted, boolean isNeedResultMsg) {
        // Stays -1 for a null or empty list, and whenever starting or feeding the shell throws,
        // since the exception is only printed.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        try {
            process = Runtime.getRuntime().exec(isRooted ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, so {"ls", null} sends only ls.
                if (command == null) continue;
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // Without this line the shell keeps reading stdin and waitFor would not return.
            os.writeBytes("exit\n");
            os.flush();
            if (isNeedResultMsg) {
                successMsg = read(new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8")));
                errorMsg = read(new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8")));
            }
            result = process.waitFor();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(result,
                successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString());
    }

    private static StringBuilder read(BufferedReader reader) throws java.io.IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines are joined by \n with no trailing newline, so output lines a and b become
            // "a\nb". The message fields are null, not empty, when output was not requested.
            if (sb.length() > 0) sb.append("\n");
            sb.append(line);
        }
        reader.close();
        return sb;
    }

    /**
     * 命令执行结果
     */
    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
