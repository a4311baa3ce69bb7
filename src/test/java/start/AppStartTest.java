package start;

/**
 * The program's start as a test: from the launcher through login, the catalog download from the
 * stand-in server and the terms of use, to the home screen (AppStart's run, which fails otherwise).
 */
public class AppStartTest extends AppStart {
}
