/*
 * Runs ConnexionTests.main with standard output captured and checks the printed listing. Two rows
 * committed beforehand must appear as id-rubrique, while the text NouvelleBis must not appear.
 */
package fr.pb.connexion;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConnexionTestsTest {
    @AfterEach
    void nettoyer() throws Exception {
        BaseAd.supprimer("Programme1", "Programme2");
    }

    @Test
    void mainAfficheLesRubriquesSansLInsertionAnnulee() throws Exception {
        long lId1;
        long lId2;
        // Inserted through a separate auto-commit connection so the rows are already committed
        // when main reads the table.
        try (Connection lcnx = BaseAd.ouvrir()) {
            lId1 = BaseAd.inserer(lcnx, "Programme1");
            lId2 = BaseAd.inserer(lcnx, "Programme2");
        }
        PrintStream lsortie = System.out;
        ByteArrayOutputStream ltampon = new ByteArrayOutputStream();
        // Auto-flush and UTF-8 match the decoding below, and the finally block restores the real
        // System.out even if main throws.
        System.setOut(new PrintStream(ltampon, true, "UTF-8"));
        try {
            ConnexionTests.main(new String[0]);
        } finally {
            System.setOut(lsortie);
        }
        String ls = ltampon.toString("UTF-8");
        assertTrue(ls.contains(lId1 + "-Programme1"), ls);
        assertTrue(ls.contains(lId2 + "-Programme2"), ls);
        assertFalse(ls.contains("NouvelleBis"), ls);
    }
}
