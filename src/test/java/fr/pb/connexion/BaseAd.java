/*
 * Gives the tests a way into the ad database that does not go through the code under test. inserer
 * writes through whatever connection a test passes in, so that connection's commit or rollback
 * decides whether the row stays. compter and supprimer each open a fresh auto-commit connection,
 * so they act on committed rows only. Tests call compter after valider or annuler, and supprimer
 * in their cleanup.
 */
package fr.pb.connexion;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Accès direct à la base ad, par une connexion à part, pour voir ce que les tests ont validé.
 */
final class BaseAd {
    private BaseAd() {
    }

    /** Ouvre une connexion à part, en validation automatique. */
    static Connection ouvrir() throws SQLException {
        // These values match the server, port, user, password and base that the tests pass to
        // ConnexionMySQL.getCN and Connexion.seConnecter, so both sides reach the same database.
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/ad", "root", "");
    }

    /** Insère une rubrique par la connexion donnée et retourne son id. */
    static long inserer(Connection acnx, String asRubrique) throws SQLException {
        try (PreparedStatement lpst = acnx.prepareStatement(
                "INSERT INTO rubrique(rubrique) VALUES(?)", Statement.RETURN_GENERATED_KEYS)) {
            lpst.setString(1, asRubrique);
            lpst.executeUpdate();
            ResultSet lrs = lpst.getGeneratedKeys();
            // The statement inserts exactly one row, so the first generated key is that row's id.
            lrs.next();
            return lrs.getLong(1);
        }
    }

    /** Compte, depuis une autre connexion, les lignes validées de cette rubrique. */
    static int compter(String asRubrique) throws SQLException {
        // Under MySQL's default isolation, a separate connection cannot see rows still pending in
        // another connection's transaction, so the count covers committed rows only.
        try (Connection lcnx = ouvrir();
                PreparedStatement lpst = lcnx.prepareStatement(
                        "SELECT COUNT(*) FROM rubrique WHERE rubrique = ?")) {
            lpst.setString(1, asRubrique);
            ResultSet lrs = lpst.executeQuery();
            lrs.next();
            return lrs.getInt(1);
        }
    }

    /** Supprime les rubriques que le test a validées. */
    static void supprimer(String... asRubriques) throws SQLException {
        try (Connection lcnx = ouvrir();
                PreparedStatement lpst = lcnx.prepareStatement("DELETE FROM rubrique WHERE rubrique = ?")) {
            // Each name deletes every row that carries it, so duplicates left by an earlier run go
            // too; with no argument nothing is deleted.
            for (String lsRubrique : asRubriques) {
                lpst.setString(1, lsRubrique);
                lpst.executeUpdate();
            }
        }
    }
}
